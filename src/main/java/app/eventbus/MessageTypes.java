/*
 * Static helpers over integer codes with no state of their own. matches compares a type against a
 * what value, workRequestName names two request codes, and messageName names the message codes 1
 * through 24.
 */
package app.eventbus;

public abstract class MessageTypes
{
    /**
     * Whether a message's what is this type.
     */
    public static boolean matches(int type, int what)
    {
        // Plain equality, so matches(5, 5) is true and matches(5, 4) is false; no bit masks are
        // involved.
        return type == what;
    }

    public static String workRequestName(int whatRequest)
    {
        // Unknown codes such as 0 or 3 fall through to the four-letter text "null", not a null
        // reference.
        switch(whatRequest)
        {
            case 1:
                return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
            case 2:
                return "DROP_WORK_REQUEST";
        }
        return "null";
    }

    public static String messageName(int what)
    {
        // Every code from 1 to 24 has exactly one case, listed in no numeric order.
        switch(what)
        {
            case 17:
                return "UPDATE_STATE";
            case 1:
                return "SCANING";
            case 5:
                return "SCANFINISH";
            case 14:
                return "PARSE_FINISH";
            case 13:
                return "UPDATE_DATEBASE";
            case 10:
                return "PLAY_SONG";
            case 11:
                return "TEST";
            case 4:
                return "PLAY_StateChange";
            case 9:
                return "PLAY_Completion";
            case 3:
                return "PLAY_Prepared";
            case 2:
                return "PLAY_PositionUpdate";
            case 12:
                return "START_TO_PLAY";
            case 6:
                return "UPDATE_SONG";
            case 16:
                return "ArtistReset";
            case 15:
                return "AlbumReset";
            case 19:
                return "AUTOTIMER";
            case 20:
                return "AIRDSPDELAY";
            case 18:
                return "UPDATE_TONECONFIG";
            case 21:
                return "UPDATETONECONFIGRDB";
            case 22:
                return "UPDATETONECONFIGRDBSTART";
            case 24:
                return "expire";
            case 7:
                return "setCurrentQueue";
            case 8:
                return "changePlay";
            case 23:
                return "RELOADDATA";
        }
        // Any other value, such as 0 or 25, reaches throw null, which Java turns into a
        // NullPointerException.
        throw null;
    }
}
