package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog with a message and a row of buttons.
 */
public final class AppDialog extends Dialog {
    public final TextView messageView;
    public final LinearLayout buttons;

    public AppDialog(Context context, CharSequence message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, e.g. density 2.0 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);
        // Horizontal by default, so buttons sit side by side in the order they are added.
        buttons = new LinearLayout(context);
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * The button does not dismiss the dialog on its own; that is left to the listener.
     */
    public Button addButton(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
        return button;
    }
}
