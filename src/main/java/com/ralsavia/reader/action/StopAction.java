package com.ralsavia.reader.action;

import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

import org.w3c.dom.Element;

public class StopAction extends BaseAction {

    public StopAction(OverlayData item, Element element) {
        super(item, element);
    }

    @Override
    protected void doAction(CompletionCallback callback) {

        final OverlayData target = this.findTarget();

        if (target != null) {
            target.removeView(callback);
        }
    }
}
