// Stand-in for the prompt dialog of the ColorDialog library (cn.refactor.lib.colordialog), which
// no registry serves: a small working dialog with the members the app calls, under the names it
// calls them by. A coloured header with an icon row, a title, the content text (id tvContent),
// and up to two buttons that call the listeners they were given.
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class f extends Dialog {

    /** Told when the dialog is dismissed. */
    public interface a_2 {
        void onDismiss();
    }

    /** The listener of the button set with a(text, shown, listener). */
    public interface b_2 {
        void a(f dialog);
    }

    /** The listener of the button set with a(text, listener). */
    public interface c {
        void a(f dialog);
    }

    private static final int INFO_COLOR = Color.rgb(0x3F, 0x7F, 0xD0);
    private static final int OTHER_COLOR = Color.rgb(0x80, 0x80, 0x80);

    private int type;
    private boolean animationEnabled;
    private CharSequence title;
    private CharSequence content;
    private int iconRes;
    private int iconCount = 1;
    private CharSequence buttonText;
    private c buttonListener;
    private CharSequence secondText;
    private boolean secondShown;
    private b_2 secondListener;
    private a_2 dismissListener;
    private LinearLayout root;

    public f(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    /** The dialog type: 0 is the information dialog, with a blue header. */
    public f b(int dialogType) {
        type = dialogType;
        return this;
    }

    /** Whether the dialog grows into view when shown. */
    public f a(boolean enabled) {
        animationEnabled = enabled;
        return this;
    }

    public f b(CharSequence titleText) {
        title = titleText;
        return this;
    }

    public f a(CharSequence contentText) {
        content = contentText;
        return this;
    }

    /** The header icon. */
    public f c(int iconResId) {
        iconRes = iconResId;
        return this;
    }

    /** How many times the header shows the icon (5 stars for a rating). */
    public f a(int count) {
        iconCount = count;
        return this;
    }

    /** The second button, added when shown is true. */
    public f a(CharSequence text, boolean shown, b_2 listener) {
        secondText = text;
        secondShown = shown;
        secondListener = listener;
        return this;
    }

    public f a(CharSequence text, c listener) {
        buttonText = text;
        buttonListener = listener;
        return this;
    }

    public f a(a_2 listener) {
        dismissListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(pad, pad, pad, pad);
        header.setBackgroundColor(type == 0 ? INFO_COLOR : OTHER_COLOR);
        for (int i = 0; iconRes != 0 && i < iconCount; i++) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            header.addView(icon);
        }
        root.addView(header, new LinearLayout.LayoutParams(-1, -2));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        root.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setId(context.getResources().getIdentifier("tvContent", "id",
                context.getPackageName()));
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        if (secondShown) {
            buttons.addView(button(secondText, v -> secondListener.a(this)),
                    new LinearLayout.LayoutParams(0, -2, 1));
        }
        if (buttonText != null) {
            buttons.addView(button(buttonText, v -> buttonListener.a(this)),
                    new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (animationEnabled) {
            Animation grow = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            grow.setDuration(200);
            root.startAnimation(grow);
        }
    }

    private Button button(CharSequence text, android.view.View.OnClickListener click) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(click);
        return button;
    }
}
