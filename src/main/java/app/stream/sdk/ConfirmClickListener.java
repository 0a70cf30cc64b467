/*
 * Dialog button handler that shows a short toast with a fixed message, using the outer
 * DialogService$1's this$0 as the toast's context.
 */
package app.stream.sdk;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obrevo.service.DialogService$1;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final DialogService$1 this$1;

    public ConfirmClickListener(DialogService$1 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.this$1.this$0, "\u6211\u77e5\u9053\u4e86", 0).show();
    }
}
