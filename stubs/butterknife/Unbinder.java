// Stand-in for Butter Knife's Unbinder, which the first commit's *_ViewBinding classes implement.
package butterknife;

public interface Unbinder {
    void unbind();
}
