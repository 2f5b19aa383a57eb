/*
 * Adapts a Timer to a Handler: each run, on the timer's thread, sends a message with the fixed
 * what code to the handler's thread.
 */
package app.pixel.ui;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class MessageTimerTask extends TimerTask {
    Handler handler;
    private int what;

    public MessageTimerTask(Handler handler, int what) {
        this.handler = handler;
        this.what= what;
    }

    @Override
    public void run() {
        Message message = handler.obtainMessage();
        message.what=what;
        handler.sendMessage(message);
    }


}
