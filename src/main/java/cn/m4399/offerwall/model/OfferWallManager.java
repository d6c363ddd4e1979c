package cn.m4399.offerwall.model;

import cn.m4399.offerwall.api.FtnnOfferWall;
import cn.m4399.offerwall.api.OfferWallConfig;
import cn.m4399.offerwall.model.account.AccountInfo;

/**
 * Holds the offer wall's single instance and the account settings made from its config.
 */
public class OfferWallManager {
    private static final OfferWallManager INSTANCE = new OfferWallManager();

    private final FtnnOfferWall offerWall = new FtnnOfferWall();
    private AccountInfo settings = new AccountInfo();

    public static OfferWallManager getInstance() {
        return INSTANCE;
    }

    public FtnnOfferWall getOfferWall() {
        return offerWall;
    }

    public AccountInfo getSettings() {
        return settings;
    }

    public String getVersion() {
        return "1.0.0.12";
    }

    /** Fills the account from the config. */
    public boolean init(OfferWallConfig config) {
        init2(config);
        return true;
    }

    /** Fills the account from a config restored from the preferences. */
    public void init2(OfferWallConfig config) {
        settings.setUid(config.getUid());
        settings.setPlatformId(config.getPlatformId());
        settings.setSecreteCode(config.getSecretCode());
        settings.setToken(config.getHeaderKey());
        settings.setNickname(config.getHeaderValue());
        settings.setAppKey(config.getExtra());
    }

    /** Drops the account: the next init starts afresh. */
    public void release() {
        settings = new AccountInfo();
    }
}
