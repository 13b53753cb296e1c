package com.autonavi.cvc.lib.tts;

/**
 * 功能说明：TTS 合成回调，通过 TTS.TTSSetSynthCallback 交给本地语音引擎。
 * 引擎回调的方法由本地库决定，Java 代码中没有调用者，故此接口不声明方法。
 */
public interface ITTSSynthCallback {
}
