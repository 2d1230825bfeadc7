/*
 * Builds and shows a screen-sized message dialog. The three shorter show overloads fill in
 * defaults and delegate to the six-argument one. That method hides the soft keyboard on the
 * calling activity, inflates the title and message layout, and applies the saved font size and the
 * bundled typeface. It then sizes everything as fractions of the display and shows the dialog
 * before returning it. The context passed in must be an Activity, because it is cast to one.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView extends Dialog {

    public AlertView(Context context) {
        super(context, R.style.NewDialog);
    }

    public static AlertView show(Context context, CharSequence title,
            CharSequence message) {
        return show(context, title, message, false);
    }

    public static AlertView show(Context context, CharSequence title,
            CharSequence message, boolean indeterminate) {
        // Defaults to a dialog that cannot be cancelled and has no cancel listener.
        return show(context, title, message, indeterminate, false, null);
    }

    public static AlertView show(Context context, CharSequence title,
            CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    public static AlertView show(Context context, CharSequence title,
            CharSequence message, boolean indeterminate,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        Activity Act = (Activity)context;
        
        Display display = Act.getWindowManager().getDefaultDisplay();
        Act.getWindow().setSoftInputMode(
                     WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
        
        AlertView dialog = new AlertView(context);
        
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // The dialog box is a fraction of the display. On a 720x1280 screen this gives 498 by 300
        // pixels, because the int cast truncates.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams((int)(display.getWidth()*0.6916666667), (int)(display.getHeight()*0.234375));
        
        
        LayoutInflater  layoutInflater  = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout    contentLayout   = (LinearLayout)dialog.findViewById(R.id.ContentLayout);
        
        // Inflated with attachToRoot false, so the view is added only by addContentView below,
        // together with the size computed above.
        View popup = layoutInflater.inflate(R.layout.alert_view, contentLayout, false);
        
        TextView txtTitle    = (TextView)popup.findViewById(R.id.txtTitle);
        TextView txtMessage  = (TextView)popup.findViewById(R.id.txtMessage);
        txtTitle.setText(title);
        txtMessage.setText(message);
        
        SharedPreferences myPrefs = context.getSharedPreferences("SWCC",
                Context.MODE_PRIVATE);
        // Font size stored under FontSize in the private preferences; 0 comes back when nothing
        // has been saved.
        float font          = myPrefs.getFloat("FontSize", 0);
        
        txtTitle.setTextSize(font);
        txtMessage.setTextSize(font);
        
        txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(),"Hacen Liner XL_0.ttf"));
        txtMessage.setTypeface(Typeface.createFromAsset(context.getAssets(),"Hacen Liner XL_0.ttf"));
        
        // Both labels are 70% of the screen width. On 720x1280 the title gets a 64 px top margin,
        // and the message gets a fixed 76 px height with a 38 px top margin.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams((int)(display.getWidth()*0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
        param1.setMargins(0, (int)(display.getHeight()*0.05), 0, 0);
        txtTitle.setLayoutParams(param1);
        
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams((int)(display.getWidth()*0.7), (int)(display.getHeight()*0.06));
        param2.setMargins(0, (int)(display.getHeight()*0.03), 0, 0);
        txtMessage.setLayoutParams(param2);
        
        dialog.addContentView(popup, param);
       
        
        // The dialog is shown here, so callers receive one that is already visible.
        dialog.show();

        return dialog;
    }
}
