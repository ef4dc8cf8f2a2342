// Stand-in for the phone's answer whether a game is in front (the phone maker's game mode; stock
// Android tells an app nothing about other apps' games). It answers what a run sets through
// setGameInFront; by default no game is in front, as on an ordinary phone.
package gamemode;

public final class GameModeHost {

    private static volatile boolean gameInFront;

    public static boolean isGameInFront() {
        return gameInFront;
    }

    public static void setGameInFront(boolean inFront) {
        gameInFront = inFront;
    }

    private GameModeHost() {
    }
}
