package com.daltenix.wechat.model

/**
 * Unlike the others, B is invariant, which limits assigning to wider types.
 */
data class FourTimes<out A, B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val four: D
) {
    /**
     * Returns string representation of the [FourTimes] including its [first], [second], [third] and [four] values.
     */
    public override fun toString(): String = "($first, $second, $third, $four)"
}
