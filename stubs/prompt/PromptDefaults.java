// Stand-in for YubiKit's minified prompt defaults (the value of YubiKeyPromptActivity.A): carries nothing.
package prompt;

public class PromptDefaults {
}
