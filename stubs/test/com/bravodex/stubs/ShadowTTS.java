/*
 * Stand-in (test side, a Robolectric shadow registered in robolectric.properties) for the natives of
 * com.autonavi.cvc.lib.tts.TTS, a speech engine whose native library the app never loads and which
 * nothing in the app calls. Here there is no engine: TTSInit answers -1 (so TTS.init() reports
 * failure and TTS.play() returns -1 without calling native code), the other calls answer -1 ("not
 * initialised"), TTSGetVersion an empty list; nothing is spoken. The calls are counted for tests.
 */
package com.bravodex.stubs;

import com.autonavi.cvc.lib.tts.ITTSSynthCallback;
import com.autonavi.cvc.lib.tts.TTS;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(TTS.class)
public class ShadowTTS {

	public static final int NOT_INITIALISED = -1;

	private static int initCalls = 0;
	private static int playCalls = 0;

	@Implementation
	protected static int TTSSetAudioCallback(Object callback) {
		return NOT_INITIALISED;
	}

	@Implementation
	protected static String[] TTSGetVersion() {
		return new String[0];
	}

	@Implementation
	protected static int TTSSetParam(int paramId, int paramVal) {
		return NOT_INITIALISED;
	}

	@Implementation
	protected static int TTSGetParam(int paramId) {
		return NOT_INITIALISED;
	}

	@Implementation
	protected static synchronized int TTSInit(String path, Object audioTrack, boolean useExtern) {
		initCalls++;
		return NOT_INITIALISED;
	}

	@Implementation
	protected static synchronized int TTSPlay(String text, int countTime) {
		playCalls++;
		return NOT_INITIALISED;
	}

	@Implementation
	protected static int TTSCancel() {
		return NOT_INITIALISED;
	}

	@Implementation
	protected static int TTSSetSynthCallback(ITTSSynthCallback callback) {
		return NOT_INITIALISED;
	}

	/** TTSInit calls so far. */
	public static synchronized int getInitCalls() {
		return initCalls;
	}

	/** TTSPlay calls so far (none while init fails). */
	public static synchronized int getPlayCalls() {
		return playCalls;
	}

	@Resetter
	public static synchronized void reset() {
		initCalls = 0;
		playCalls = 0;
	}
}
