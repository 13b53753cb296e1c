package com.tools.os;

/**
 * 系统版本信息<br>
 * 继承 android.os.Build，Build.VERSION.SDK_INT 等成员直接来自平台，
 * 使 com.tools 内部统一引用本类。
 */
public class Build extends android.os.Build {

	/**
	 * Has no fields of its own. Creating an instance only runs the platform constructor; members
	 * are read statically through this class.
	 */
	public Build() {
		super();
	}

}
