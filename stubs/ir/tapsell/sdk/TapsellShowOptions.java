// Stand-in for the Tapsell ad SDK's show options (ir.tapsell.sdk.TapsellShowOptions); the
// placeholder ad looks the same whatever they say.
package ir.tapsell.sdk;

public class TapsellShowOptions {

    public void setBackDisabled(boolean backDisabled) {
    }

    public void setImmersiveMode(boolean immersiveMode) {
    }

    public void setRotationMode(int rotationMode) {
    }

    public void setShowDialog(boolean showDialog) {
    }
}
