package com.dropbox.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for Dropbox, its client library and its server: a plain stand-in, not the real
 * service. It keeps each account's files in a folder on this machine, named by the system property
 * dropbox.dir (by default dropbox under the temp folder), one folder per account. As a sign-in
 * stand-in it signs in any non-empty user and password, issues tokens at sign-in and accepts them
 * later.
 */
public class DropboxAPI {

	public static class Config {
		/** 1 signed in; 2 the service could not be reached (why, in authDetail); 3 refused. */
		public int authStatus;
		public String authDetail;
		public String accessTokenKey;
		public String accessTokenSecret;
	}

	public static class Account {
		public String email;
		private final boolean error;

		Account(String email, boolean error) {
			this.email = email;
			this.error = error;
		}

		public boolean isError() {
			return error;
		}
	}

	private String user;

	private static File root() {
		return new File(System.getProperty("dropbox.dir", new File(System.getProperty("java.io.tmpdir"), "dropbox").getPath()));
	}

	/** The tokens issued: key = user, secret. */
	private static Properties tokens() throws IOException {
		Properties p = new Properties();
		File f = new File(root(), "tokens.properties");
		if (f.exists()) {
			FileInputStream in = new FileInputStream(f);
			try { p.load(in); } finally { in.close(); }
		}
		return p;
	}

	public boolean isAuthenticated() {
		return user != null;
	}

	public Config authenticate(Config config, String user, String password) {
		if (user == null || user.length() == 0 || password == null || password.length() == 0) {
			config.authStatus = 3;
			config.authDetail = "E-mail and password are required.";
			return config;
		}
		try {
			File root = root();
			if (!new File(root, user).isDirectory() && !new File(root, user).mkdirs()) throw new IOException("cannot create " + root);
			Properties p = tokens();
			config.accessTokenKey = UUID.randomUUID().toString();
			config.accessTokenSecret = UUID.randomUUID().toString();
			p.setProperty(config.accessTokenKey, user + "," + config.accessTokenSecret);
			FileOutputStream out = new FileOutputStream(new File(root, "tokens.properties"));
			try { p.store(out, null); } finally { out.close(); }
			this.user = user;
			config.authStatus = 1;
		} catch (IOException e) {
			config.authStatus = 2;
			config.authDetail = e.getMessage();
		}
		return config;
	}

	/**
	 * Signs in again with tokens that authenticate issued; unknown tokens leave it signed out.
	 */
	public Config authenticateToken(String key, String secret, Config config) {
		try {
			String issued = tokens().getProperty(key);
			if (issued != null && issued.endsWith("," + secret)) {
				user = issued.substring(0, issued.length() - secret.length() - 1);
				config.accessTokenKey = key;
				config.accessTokenSecret = secret;
				config.authStatus = 1;
			} else {
				config.authStatus = 3;
				config.authDetail = "Unknown token.";
			}
		} catch (IOException e) {
			config.authStatus = 2;
			config.authDetail = e.getMessage();
		}
		return config;
	}

	public Account accountInfo() {
		return new Account(user, user == null);
	}

	/**
	 * Puts the file into the signed-in account's folder under its own name.
	 */
	public boolean putFile(File file) {
		if (user == null) return false;
		try {
			Files.copy(file.toPath(), new File(new File(root(), user), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
