/*
 * Sets the button label from a numeric availability status, using the same codes as
 * ProductPriceTextView.configure.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralsavia.android.manchestercity.R;

/**
 * This class handle the behavior of the Button used for the product actions.
 *
 */
public class ProductActionButton extends Button {

    public ProductActionButton(Context context) {
        super(context);
    }

    public ProductActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAvailabilityStatus(int availabilityStatus){
        // 0 shows buy, 2 read and 4 login; any other value, such as 1 or 3, falls through to
        // download.
        switch (availabilityStatus) {
            case 0:
                setText(R.string.buy);
                break;
            case 4:
                setText(R.string.login);
                break;
            case 2:
                setText(R.string.read);
                break;
            default:
                setText(R.string.download);
                break;
        }
    }
}
