package sdk.agreement.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog of a given size in dp (a negative size is a layout constant, e.g. -2 wraps the content),
 * showing the given layout in the given style.
 */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float widthDp, float heightDp, int layoutId, int styleId) {
        super(context, styleId);
        setContentView(layoutId);
        float density = context.getResources().getDisplayMetrics().density;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = widthDp < 0 ? (int) widthDp : (int) (widthDp * density + 0.5f);
        lp.height = heightDp < 0 ? (int) heightDp : (int) (heightDp * density + 0.5f);
        window.setAttributes(lp);
    }
}
