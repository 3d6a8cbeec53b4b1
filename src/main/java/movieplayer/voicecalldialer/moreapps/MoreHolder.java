package movieplayer.voicecalldialer.moreapps;

/**
 * An entry of Apis.apps_list. The more-apps back end that would fill it is not part of this app.
 */
public class MoreHolder {
}
