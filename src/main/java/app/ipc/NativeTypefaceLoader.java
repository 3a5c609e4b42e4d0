/*
 * Declares no members of its own, so all behaviour comes from its superclass.
 */
package app.ipc;

import com.facebook.imagepipeline.nativecode.b_2;

public final class NativeTypefaceLoader extends b_2 {
}
