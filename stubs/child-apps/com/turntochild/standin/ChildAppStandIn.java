package com.turntochild.standin;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.welretor.tools.WelretorTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the child apps (the com.turntochild.* services and com.yjz.shotCut), which are other programs:
 * one Binder that answers the single String call of the interface it is registered under (turnToChildApps or
 * preData), decrypts the code with the key the store encrypts with, and records what it got. A run registers
 * it for the intents the app binds.
 */
public class ChildAppStandIn extends Binder {
	public static final String KEY = "ENCRYPT_KEY_PLACEHOLDER";
	/** The key the catalog (ActivityAppList) encrypts with. */
	public static final String CATALOG_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
	public static final List<String> received = new ArrayList<String>();
	private final String descriptor;

	public ChildAppStandIn(String descriptor) {
		this.descriptor = descriptor;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
		if (code != IBinder.FIRST_CALL_TRANSACTION) {
			return false;
		}
		data.enforceInterface(descriptor);
		String encryptCode = data.readString();
		try {
			String text;
			try {
				text = WelretorTools.decrypt(encryptCode, KEY);
			} catch (Exception e) {
				text = WelretorTools.decrypt(encryptCode, CATALOG_KEY);
			}
			synchronized (received) {
				received.add(descriptor + " " + text);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("undecryptable code from the store", e);
		}
		reply.writeNoException();
		return true;
	}
}
