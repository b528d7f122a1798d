package com.ralsavia.paperlitsp.presentation.view.component;

/**
 * Told when a {@link PublicationPopover} is about to show, has shown, is about to hide and has
 * been dismissed.
 */
public interface PopoverDelegate {

    void onPopoverShow(PublicationPopover popover);

    void onPopoverShown(PublicationPopover popover);

    void onPopoverHide(PublicationPopover popover);

    void onPopoverDismiss(PublicationPopover popover);
}
