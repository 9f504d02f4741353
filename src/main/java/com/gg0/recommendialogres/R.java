package com.gg0.recommendialogres;

public final class R {
    private R() {
	}

	public static final class drawable {
		private 
		drawable() {
		}

		public static final int dialog_bg=0x7f0700d3;
		public static final int dialog_close=0x7f0700da;
		public static final int dialog_sure=0x7f0700df;
	}
}
