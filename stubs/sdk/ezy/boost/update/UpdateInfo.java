package ezy.boost.update;

// Stand-in for ezy update's UpdateInfo: the offered version, as the app fills it in.
public class UpdateInfo {
    public int versionCode;
    public String versionName;
    public long size;
    public boolean isIgnorable;
    public boolean isSilent;
    public boolean isForce;
}
