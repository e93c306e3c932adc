package unnamed;

/** The buttons of the app's dialogs. */
public enum DialogButton {
    POSITIVE, NEGATIVE
}
