/*
 * Callback that hands a clicked item's link string to its implementer.
 */
package movieplayer.voicecalldialer.moreapps;

public interface SCItemClickListener {

    public void onSCItemClick(String link);

}
