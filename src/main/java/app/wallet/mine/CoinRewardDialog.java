package app.wallet.mine;

/**
 * One withdraw level of the wallet list: its text, level id, level (amount in fen) and whether it was withdrawn today.
 */
public final class CoinRewardDialog {
    public final String desc;
    public final int levelId;
    public final int level;
    public final boolean withdrawn;

    public CoinRewardDialog(String desc, int levelId, int level, boolean withdrawn) {
        this.desc = desc;
        this.levelId = levelId;
        this.level = level;
        this.withdrawn = withdrawn;
    }
}
