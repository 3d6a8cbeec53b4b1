package movieplayer.voicecalldialer.sms;

/**
 * Interface used to hide or show FAB
 */
public interface FABActions {

    /**
     * Callers show or hide the button through these without knowing the view.
     */
    void hideFAB();
    void showFAB();
}
