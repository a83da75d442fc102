package cn.com.quamelio.manager;

/**
 * 获得权限类
 */
public final class Manifest {
  /**
   * Holds the full permission name, which ends with this application's package name,
   * cn.com.quamelio.manager.
   */
  public static final class permission {
    public static final String manager = "getui.permission.GetuiService.cn.com.quamelio.manager";
  }
}
