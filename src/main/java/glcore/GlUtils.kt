package glcore

import android.opengl.GLES20
import android.opengl.GLU

/** GL error checks: a pending GL error after [operation] throws, naming the operation and the error. */
object GlUtils {
    @JvmStatic
    fun checkGlError(operation: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            throw RuntimeException("$operation: glError 0x${Integer.toHexString(error)} ${GLU.gluErrorString(error)}")
        }
    }
}
