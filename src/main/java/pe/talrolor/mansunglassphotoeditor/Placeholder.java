package pe.talrolor.mansunglassphotoeditor;

/** Kept only because the editor creates one; it has no behaviour. */
public class Placeholder {
}
