package com.tools.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * <p>说明：</p>
 *	SimpleService 的远程接口(按 AIDL 生成代码的样子手写)
 */
public interface IMyService extends IInterface {

	String getValue() throws RemoteException;

	int max(int a, int b) throws RemoteException;

	/**
	 * <p>说明：</p>
	 *	服务端：继承 Stub 实现接口, 在 onBind 中返回
	 */
	public static abstract class Stub extends Binder implements IMyService {

		private static final String DESCRIPTOR = "com.tools.service.IMyService";

		static final int TRANSACTION_getValue = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_max = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * <p>说明：</p>
		 *	客户端：把 onServiceConnected 得到的 IBinder 转成接口(同进程直接返回本地对象, 否则返回代理)
		 */
		public static IMyService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IMyService) {
				return (IMyService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_getValue: {
					data.enforceInterface(DESCRIPTOR);
					String result = this.getValue();
					reply.writeNoException();
					reply.writeString(result);
					return true;
				}
				case TRANSACTION_max: {
					data.enforceInterface(DESCRIPTOR);
					int a = data.readInt();
					int b = data.readInt();
					int result = this.max(a, b);
					reply.writeNoException();
					reply.writeInt(result);
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		/** 跨进程代理 */
		private static class Proxy implements IMyService {

			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public String getValue() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getValue, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int max(int a, int b) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(a);
					data.writeInt(b);
					remote.transact(TRANSACTION_max, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
