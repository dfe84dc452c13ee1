/*
 * Supplies the androidx SQLite layer with open helpers by turning each Configuration into an
 * EncryptedOpenHelper that also receives a passphrase and an option set. One factory holds one
 * passphrase array and one SafeHelperOptions and hands that same pair to every helper it creates,
 * so all databases opened through it share them.
 */
package com.lorbevia.sugar.saferoom;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class SafeHelperFactory implements SupportSQLiteOpenHelper.Factory {
	private final byte[] passphrase;
	private final SafeHelperOptions config;

	public SafeHelperFactory(byte[] passphrase) {
		this(passphrase, new SafeHelperOptions.SafeHelperOptionsBuilder().build());
	}

	public SafeHelperFactory(byte[] passphrase, SafeHelperOptions config) {
		this.passphrase = passphrase;
		this.config = config;
	}

	public SupportSQLiteOpenHelper createHelper(Context context, String name, SupportSQLiteOpenHelper.Callback callback) {
		return new EncryptedOpenHelper(context, name, callback, passphrase, config);
	}

	@Override
	public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
		// Only context, name and callback are forwarded; other Configuration fields are not passed
		// on.
		return createHelper(configuration.context, configuration.name, configuration.callback);
	}

	public static class SafeHelperOptions {
		public final String cipherVersion;
		public final String pragmas;
		public final boolean clearPassphrase;

		private SafeHelperOptions(String cipherVersion, String pragmas, boolean clearPassphrase) {
			this.cipherVersion = cipherVersion;
			this.pragmas = pragmas;
			this.clearPassphrase = clearPassphrase;
		}

		public static class SafeHelperOptionsBuilder {
			private String cipherVersion;
			private String pragmas;
			private boolean clearPassphrase = true;

			public SafeHelperOptions build() {
				return new SafeHelperOptions(cipherVersion, pragmas, clearPassphrase);
			}

			private SafeHelperOptionsBuilder() {
			}
		}
	}
}
