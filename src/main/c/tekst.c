/* tekst-lib: loaded with the other three libraries by every HLP_BER class. None of the native
 * methods declared in the Java code is a text function, so this library holds only its load
 * hook. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return JNI_VERSION_1_6;
}
