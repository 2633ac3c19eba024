// Stand-in shared by the ad-network stand-ins in stubs/ (AppBrain, Magnet, Tapsell, Google Mobile
// Ads, Raykaad, AdMob): no ad network is reached here, so every request is filled with this plain
// placeholder ad, a solid view reading "Ad". Banners put the view in place; an interstitial shows
// it as a screen of its own, as the networks' own ad screens do, and tells its caller when it
// closes (a tap or back closes it).
package adstub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PlaceholderAdActivity extends Activity {

    private static Runnable onClose;

    /** The placeholder ad: a solid amber view reading "Ad", 50dp high unless its parent says otherwise. */
    public static TextView banner(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.BLACK);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFFFC107);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
        return view;
    }

    /** Shows the placeholder as a full-screen interstitial; onClosed runs once it is closed. */
    public static void show(Context context, Runnable onClosed) {
        onClose = onClosed;
        context.startActivity(new Intent(context, PlaceholderAdActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = banner(this);
        view.setTextSize(48);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runnable closed = onClose;
        onClose = null;
        if (closed != null) {
            closed.run();
        }
    }
}
