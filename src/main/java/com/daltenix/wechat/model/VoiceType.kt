package com.daltenix.wechat.model

/**
 * The private constructor limits instances to the five objects below, carrying codes 0 to 4.
 */
sealed class VoiceType private constructor(val type: Int) {
  /** Adaptive Multi-Rate (AMR) 音频格式 */
  data object AMR : VoiceType(0)

  /** Speex 音频格式 */
  data object SPEEX : VoiceType(1)

  /** MP3 音频格式，默认格式 */
  data object MP3 : VoiceType(2)

  /** 波形音频格式（WAVE, WAV） */
  data object WAVE : VoiceType(3)

  /** SILK 音频格式 */
  data object SILK : VoiceType(4)

  companion object {
    /** 根据给定的类型编码返回对应的 `VoiceType`，未知编码返回 MP3 */
    fun of(type: Int): VoiceType {
      // Branches compare against each object's own code, so renumbering an object needs no change
      // here.
      return when (type) {
        AMR.type -> AMR
        SPEEX.type -> SPEEX
        MP3.type -> MP3
        WAVE.type -> WAVE
        SILK.type -> SILK
        else -> MP3
      }
    }
  }
}
