/*
 * Builds a dialog that shows a message and an amount counted in hundredths. At construction it
 * chooses between two layouts, each looked up by resource name at runtime. The constructor runs
 * initViews. If the richer layout's id resolves, initViews inflates it, orders its sections from a
 * stored preference and sizes them for the screen orientation. Otherwise it falls back to a
 * centred wrap-content layout. In both cases button clicks go through wrappers that read the
 * listener fields at click time, so setLeftButtonListener and setRightButtonListener work after
 * construction and also switch button visibility.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.download.util.Logger;
import app.download.util.Prefs;
import app.util.toast.DimenUtil;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.text.DecimalFormat;

public class MessageDialog extends Dialog {

    /**
     * Read from Prefs in initViews with a default of 0. Only 0 and 1 change the section order;
     * other values keep the positions from the inflated layout.
     */
    public int layoutType;

    public View leftButton;

    public View rightButton;

    public ImageView iconView;

    public TextView percentView;

    public TextView titleView;

    public TextView messageView;

    public LinearLayout secondLayout;

    public LinearLayout firstLayout;

    /**
     * Looked up on every click by the button wrappers built in initViews; while null, a click on
     * the left button does nothing.
     */
    public View.OnClickListener leftClickListener = null;

    public View.OnClickListener rightClickListener = null;

    /**
     * Kept as resource ids so they can serve as RelativeLayout BELOW anchors. Note the crossing:
     * secondLayoutId locates firstLayout, and messageLayoutId locates secondLayout.
     */
    public int secondLayoutId;

    public int messageLayoutId;

    public ImageView closeButton;

    public LinearLayout bodyLayout;

    public TextView valueView;

    public ImageView imageView;

    /**
     * All views are built here. message must be non-null because its length is read, and amount is
     * shown only when positive.
     */
    public MessageDialog(Context context, int amount, String message) {
        super(context);
        initViews(context, amount, message);
    }

    /**
     * These static accessors let the anonymous listeners created in initViews read the current
     * field values rather than values fixed when the listeners were made.
     */
    public static TextView getMessageView(MessageDialog messageDialog) {
        return messageDialog.messageView;
    }

    public static View.OnClickListener getRightClickListener(MessageDialog messageDialog) {
        return messageDialog.rightClickListener;
    }

    public static View.OnClickListener getLeftClickListener(MessageDialog messageDialog) {
        return messageDialog.leftClickListener;
    }

    /**
     * Shows the fraction as a whole percent, truncated: 0.375 gives (int) 37.5 = 37. Zero or
     * negative fractions leave both views as they are.
     */
    public void setPercent(float fraction) {
        // The download layout has no percent view (it shows the price in valueView)
        if (fraction > 0 && percentView != null) {
            percentView.setText(StringDecoder.decode(new byte[]{}, 204) + (int) (100 * fraction) + StringDecoder2.decode(new byte[]{}, 94));
            percentView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null listener hides the button and clears the field; any other listener shows it. The
     * wrapper installed in initViews reads this field on each click, so no rebinding is needed.
     */
    public void setRightButtonListener(View.OnClickListener clickListener) {
        int visible = clickListener == null ? View.GONE : View.VISIBLE;
        rightButton.setVisibility(visible);
        rightClickListener = clickListener;
    }

    /**
     * getIdentifier returns 0 when the name is unknown, and that makes the check below take the
     * fallback branch.
     */
    public void initViews(Context context, int amount, String message) {
        int downloadLayoutId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 230),
                getContext().getPackageName());
        layoutType = Prefs.getInt(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 92), 0);
        Logger.d(StringDecoder2.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 64) + layoutType + StringDecoder.decode(new byte[]{}, 3) + amount);
        if (downloadLayoutId > 0) {
            // Inflated without a parent; its size is applied later through the FrameLayout params
            // passed to setContentView.
            RelativeLayout downloadView = RelativeLayout.class.cast(LayoutInflater.from(getContext()).inflate(downloadLayoutId, null));
            int largeTextLayoutId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 206),
                    getContext().getPackageName());
            int smallTextLayoutId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 33),
                    getContext().getPackageName());
            bodyLayout = LinearLayout.class.cast(downloadView.findViewById(largeTextLayoutId));
            imageView = ImageView.class.cast(downloadView.findViewById(smallTextLayoutId));
            // Every lookup searches the inflated root before it becomes the content view, so a
            // missing id gives a null field rather than an error here.
            messageView = TextView.class.cast(downloadView.findViewById(
                    getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 25),
                            getContext().getPackageName())));
            valueView = TextView.class.cast(downloadView.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 33), StringDecoder2.decode(new byte[]{}, 4), getContext().getPackageName())));
            leftButton = downloadView.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 2), getContext().getPackageName()));
            rightButton = downloadView.findViewById(
                    getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 77),
                            getContext().getPackageName()));
            closeButton = ImageView.class.cast(downloadView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 236),
                    StringDecoder.decode(new byte[]{}, 193), getContext().getPackageName())));
            messageLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 241),
                    getContext().getPackageName());
            secondLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 86), getContext().getPackageName());
            secondLayout = LinearLayout.class.cast(downloadView.findViewById(messageLayoutId));
            firstLayout = LinearLayout.class.cast(downloadView.findViewById(secondLayoutId));
            // The stored layout type decides which of the two sections is placed below the other
            if (layoutType == 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, messageLayoutId);
                params.topMargin = DimenUtil.dp2px(context, 10.0f);
                firstLayout.setLayoutParams(params);
            } else if (layoutType == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, secondLayoutId);
                params.topMargin = DimenUtil.dp2px(context, 10.0f);
                secondLayout.setLayoutParams(params);
            }
            // The amount is in hundredths: 1999 becomes 19.99, is formatted with the decoded
            // pattern, and gets a decoded suffix appended. Zero or negative amounts keep the
            // layout's own text.
            if (amount > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, 157));
                if (valueView != null) {
                    String percent = decimalFormat.format((double) amount / 100) + StringDecoder2.decode(new byte[]{}, 17);
                    valueView.setText(percent);
                }
            }
            // Horizontal scrolling, an endless marquee repeat (-1) and focus are all set so that a
            // marquee, if the layout gives the view one, runs. The click handler requests focus
            // again, so a tap restarts it after focus has moved elsewhere.
            if (message.length() > 0) {
                if (messageView != null) {
                    messageView.setText(message);
                    messageView.setHorizontallyScrolling(true);
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    messageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMessageView(MessageDialog.this).setClickable(true);
                            getMessageView(MessageDialog.this).setFocusableInTouchMode(true);
                            getMessageView(MessageDialog.this).requestFocus();
                        }
                    });
                }
            }
            // Default close action. setCloseListener replaces it, after which the dialog closes
            // only if the new listener calls dismiss.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Both wrappers look up the listener field at click time, so listeners set later
            // through the setters take effect.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLeftClickListener(MessageDialog.this) != null)
                        getLeftClickListener(MessageDialog.this).onClick(v);
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getRightClickListener(MessageDialog.this) != null)
                        getRightClickListener(MessageDialog.this).onClick(v);
                }
            });
            // Width and height come from the default display; comparing them below picks the
            // landscape or portrait sizing.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int closeBtnHeight = DimenUtil.dp2px(getContext(), 60.0f);
            int textLayoutHeight = DimenUtil.dp2px(getContext(), 350.0f);
            Logger.d(StringDecoder2.decode(new byte[]{}, 50),
                    StringDecoder.decode(new byte[]{}, 137) + textLayoutHeight + StringDecoder2.decode(new byte[]{}, 4) + screenWidth + StringDecoder2.decode(new byte[]{}, 247) + screenHeight);
            // Landscape example: with closeBtnHeight 120 px and textLayoutHeight 700 px on a 1920
            // by 1080 screen, 700 stays under the height cap. The body becomes 700 minus 120 = 580
            // wide and, if 10 dp is 20 px, 560 high.
            if (screenWidth > screenHeight) {
                // Landscape: the body is limited by the screen height
                if (textLayoutHeight > screenHeight) {
                    textLayoutHeight = screenHeight;
                }
                int bodyWidth = textLayoutHeight - closeBtnHeight;
                int bodyHeight = bodyWidth - DimenUtil.dp2px(getContext(), 10.0f);
                RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(bodyWidth, bodyHeight);
                bodyParams.bottomMargin = -closeBtnHeight;
                bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bodyLayout.setLayoutParams(bodyParams);
                Logger.d(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 175) + textLayoutHeight);
                Logger.d(StringDecoder.decode(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 16) + closeBtnHeight);
                int imageMargin = DimenUtil.dp2px(getContext(), 70.0f);
                // The strip is as wide as textLayoutHeight less 70 dp on each side (700 minus 2
                // times 140 = 420 in the example above). It sits above the body, and its negative
                // bottom margin lets it overlap the body's top edge.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(textLayoutHeight - (2 * imageMargin), closeBtnHeight);
                layoutParams.bottomMargin = DimenUtil.dp2px(getContext(), -34);
                layoutParams.topMargin = DimenUtil.dp2px(getContext(), 10);
                layoutParams.addRule(RelativeLayout.ABOVE, largeTextLayoutId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(layoutParams);
                // The close button is a 40 dp square placed right of the strip, 10 dp to its side
                // and 18 dp down.
                int closeMargin = DimenUtil.dp2px(getContext(), 40);
                layoutParams = new RelativeLayout.LayoutParams(closeMargin, closeMargin);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, smallTextLayoutId);
                layoutParams.leftMargin = DimenUtil.dp2px(getContext(), 10);
                layoutParams.topMargin = DimenUtil.dp2px(getContext(), 18);
                closeButton.setLayoutParams(layoutParams);
            } else {
                // Portrait: the body spans the width less 30 dp on each side, at the fixed 350 dp
                // height, which is not capped by the screen. The strip above it is inset 70 dp on
                // each side and overlaps the body through the negative 22 dp margin.
                int textLayoutMargin = DimenUtil.dp2px(getContext(), 30);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        textLayoutHeight);
                layoutParams.rightMargin = textLayoutMargin;
                layoutParams.leftMargin = textLayoutMargin;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bodyLayout.setLayoutParams(layoutParams);
                textLayoutMargin = DimenUtil.dp2px(getContext(), 70);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, closeBtnHeight);
                layoutParams.rightMargin = textLayoutMargin;
                layoutParams.leftMargin = textLayoutMargin;
                layoutParams.bottomMargin = DimenUtil.dp2px(getContext(), -22);
                layoutParams.addRule(RelativeLayout.ABOVE, largeTextLayoutId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(layoutParams);
            }
            // Has to come before setContentView, because Android rejects window features requested
            // after content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(downloadView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Clearing the dim, using a transparent background and filling the screen lets the
            // full-screen RelativeLayout position the body itself, instead of the dialog frame
            // centring it.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(
                        new ColorDrawable(0));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0);
            }
        } else {
            // Fallback: a centred wrap-content window whose background drawable is looked up by
            // name.
            String packageName = context.getPackageName();
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            int layoutId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 188), context.getPackageName());
            setContentView(ViewGroup.class.cast(LayoutInflater.from(context).inflate(layoutId, null)));
            int backgroundId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 97), packageName);
            getWindow().setBackgroundDrawableResource(backgroundId);
            // Same hundredths conversion as above, but the text view is found locally and is not
            // stored in the percentView field.
            if (amount > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 183));
                TextView percentView = TextView.class.cast(findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 167), context.getPackageName())));
                if (percentView != null) {
                    String percent = decimalFormat.format((double) amount / 100) + StringDecoder.decode(new byte[]{}, 127);
                    percentView.setText(percent);
                }
            }
            if (message.length() > 0) {
                TextView msgView = TextView.class.cast(findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 124),
                        context.getPackageName())));
                if (msgView != null) {
                    msgView.setHorizontallyScrolling(true);
                    msgView.setMarqueeRepeatLimit(-1);
                    msgView.setClickable(true);
                    msgView.setFocusableInTouchMode(true);
                    msgView.requestFocus();
                    msgView.setText(message);
                }
            }
            // percentView and iconView are assigned only in this branch, which is why setPercent
            // has no effect with the other layout.
            percentView = TextView.class.cast(findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 40), context.getPackageName())));
            iconView = ImageView.class.cast(findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 76), context.getPackageName())));
            closeButton = ImageButton.class.cast(findViewById(
                    context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 134),
                            context.getPackageName())));
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            leftButton = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 167), context.getPackageName()));
            if ((leftButton) != null) {
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getLeftClickListener(MessageDialog.this) != null)
                            getLeftClickListener(MessageDialog.this).onClick(v);
                    }
                });
            }
            // Both buttons start hidden. Passing a non-null listener to setLeftButtonListener or
            // setRightButtonListener shows them.
            leftButton.setVisibility(View.GONE);
            rightButton = findViewById(
                    context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 104),
                            context.getPackageName()));
            if ((rightButton) != null) {
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getRightClickListener(MessageDialog.this) != null)
                            getRightClickListener(MessageDialog.this).onClick(v);
                    }
                });
            }
            rightButton.setVisibility(View.GONE);
            // titleView is assigned only in this branch, so setTitle changes nothing when the
            // other layout is in use.
            titleView = TextView.class.cast(findViewById(
                    context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 172),
                            context.getPackageName())));
        }
    }

    /**
     * Replaces the dismiss handler installed in initViews; pass a listener that calls dismiss to
     * keep the close behaviour.
     */
    public void setCloseListener(View.OnClickListener clickListener) {
        closeButton.setOnClickListener(clickListener);
    }

    /**
     * Same visibility and field rule as setRightButtonListener, applied to the left button.
     */
    public void setLeftButtonListener(View.OnClickListener clickListener) {
        int visible = clickListener == null ? View.GONE : View.VISIBLE;
        leftButton.setVisibility(visible);
        leftClickListener = clickListener;
    }

    /**
     * Overrides Dialog.setTitle so the text goes into titleView instead of a window title. title
     * must be non-null, and an empty title leaves the existing text unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (titleView != null)
                titleView.setText(title);
        }
    }
}
