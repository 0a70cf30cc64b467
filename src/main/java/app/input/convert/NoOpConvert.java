/*
 * Converter that does no remapping: every motion and key event goes straight to the GamePadUtils
 * default handlers. It still inherits AbstractConvert's storage of the config message and user
 * index, which its handlers never read.
 */
package app.input.convert;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.eldanex.storage.TAGUtils;

public class NoOpConvert extends AbstractConvert{


    public NoOpConvert(){
        TAG = TAGUtils.buildLogTAG("EmptyConvert");
        Log.d(TAG,"不做任何手柄键盘之间的转换！");
    }


    @Override
    public void onGenericMotionEvent(MotionEvent event) {
        gamePadHelper.defaultOnGenericMotionEvent(event);
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        gamePadHelper.defaultOnKeyDown(keyCode,event);
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
        gamePadHelper.defaultOnKeyUp(keyCode,event);
    }
}
