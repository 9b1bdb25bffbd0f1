package glconstants

import android.opengl.GLES20

/** The texture defaults of the app's GL drawing: unit 0, 2D textures, linear filtering, edges clamped. */
object GlConstants {
    @JvmStatic fun defaultTextureUnit(): Int = GLES20.GL_TEXTURE0
    @JvmStatic fun defaultTarget(): Int = GLES20.GL_TEXTURE_2D
    @JvmStatic fun minFilterParam(): Int = GLES20.GL_TEXTURE_MIN_FILTER
    @JvmStatic fun minFilterValue(): Float = GLES20.GL_LINEAR.toFloat()
    @JvmStatic fun magFilterParam(): Int = GLES20.GL_TEXTURE_MAG_FILTER
    @JvmStatic fun magFilterValue(): Float = GLES20.GL_LINEAR.toFloat()
    @JvmStatic fun wrapSParam(): Int = GLES20.GL_TEXTURE_WRAP_S
    @JvmStatic fun wrapTParam(): Int = GLES20.GL_TEXTURE_WRAP_T
    @JvmStatic fun wrapValue(): Int = GLES20.GL_CLAMP_TO_EDGE
}
