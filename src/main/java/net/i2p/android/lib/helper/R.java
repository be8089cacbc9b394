package net.i2p.android.lib.helper;

public final class R {
	public static final class string {
	    public static final int app_name = 2131230806;
	    public static final int install_i2p_android = 2131230954;
	    public static final int market_i2p_android = 2131231200;
	    public static final int no = 2131230955;
	    public static final int start_i2p_android = 2131230956;
	    public static final int would_you_like_to_start_i2p_android = 2131230957;
	    public static final int yes = 2131230958;
	    public static final int you_must_have_i2p_android = 2131230959;
	}
}
