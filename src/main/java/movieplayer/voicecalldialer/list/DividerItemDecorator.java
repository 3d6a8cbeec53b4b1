package movieplayer.voicecalldialer.list;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The list divider, drawn by the recyclerview library's DividerItemDecoration.
 */
public class DividerItemDecorator extends DividerItemDecoration {

    public DividerItemDecorator(Context context, int orientation) {
        super(context, orientation);
    }
}
