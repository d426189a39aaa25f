/*
 * Moves length-prefixed JSON text between this device and its Bluetooth peers and reports events
 * to FrameworkHelper's native callbacks; init must run first. The server's accept thread and the
 * client's connect thread both hand a socket to opened, which records it in sockets and starts one
 * reader thread per peer. drop, reached from a failing reader or from close, takes the socket out
 * again.
 */
package com.alritra.framework.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alritra.main.FrameworkHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Peer connector over Bluetooth RFCOMM: the server listens with the service UUID, search is device
 * discovery (found devices are reported by name and address), connect takes a device address.
 * A message is a JSON string sent as a 4-byte length and its UTF-8 bytes. Devices are keyed by address.
 * Errors: 1 no Bluetooth, 2 listen failed, 3 send failed.
 */
public class ConnectorManager {
	Context context;
	BluetoothAdapter adapter;
	String serviceUUID;
	UUID uuid;
	/**
	 * The live listening socket; the accept loop runs only while this still refers to its own
	 * socket.
	 */
	BluetoothServerSocket server;
	BroadcastReceiver finder;
	/**
	 * Keyed by remote address and shared by reader, server and caller threads; its iteration
	 * tolerates removal during send and closeConnection.
	 */
	final Map<String, BluetoothSocket> sockets = new ConcurrentHashMap<String, BluetoothSocket>();

	public ConnectorManager(Context context) {
		this.context = context;
	}

	public void init(String serviceUUID, Object listener) {
		this.serviceUUID = serviceUUID;
		try {
			// A non-UUID string falls back to a name-based UUID from its bytes, so both peers must
			// pass the same text.
			uuid = UUID.fromString(serviceUUID);
		} catch (IllegalArgumentException e) {
			uuid = UUID.nameUUIDFromBytes(serviceUUID.getBytes());
		}
		adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null)
			FrameworkHelper.nativeConnectorError(1, "no bluetooth");
	}

	public void startServer() {
		new Thread("ConnectorServer") {
			public void run() {
				try {
					BluetoothServerSocket ss = server = adapter.listenUsingRfcommWithServiceRecord(serviceUUID, uuid);
					FrameworkHelper.nativeConnectorDeviceOpened(sockets.size());
					while (server == ss)
						opened(ss.accept());
				} catch (IOException e) {
					// close nulls server before closing it, so the exception that ends accept is
					// not reported.
					if (server != null)
						FrameworkHelper.nativeConnectorError(2, "listen: " + e.getMessage());
				}
			}
		}.start();
	}

	public void startSearch() {
		if (finder == null) {
			finder = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
						BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						FrameworkHelper.nativeConnectorServerFound(d.getName(), d.getAddress());
					} else {
						FrameworkHelper.nativeConnectorDeviceSearchEnd();
					}
				}
			};
			IntentFilter f = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			f.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			context.registerReceiver(finder, f);
		}
		adapter.startDiscovery();
	}

	public void connectServer(final String address) {
		new Thread("ConnectorClient") {
			public void run() {
				adapter.cancelDiscovery();
				try {
					BluetoothSocket s = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(uuid);
					s.connect();
					opened(s);
				} catch (Exception e) {
					// Any failure, a bad address included, is reported as an unsuccessful connect.
					FrameworkHelper.nativeConnectorDeviceConnect(serviceUUID, address, false, sockets.size());
				}
			}
		}.start();
	}

	void opened(final BluetoothSocket s) {
		final String id = s.getRemoteDevice().getAddress();
		// A second link from the same address replaces the first; drop's two-argument remove keeps
		// the older link's reader from evicting it.
		sockets.put(id, s);
		FrameworkHelper.nativeConnectorDeviceConnect(serviceUUID, id, true, sockets.size());
		new Thread("ConnectorRead") {
			public void run() {
				try {
					DataInputStream in = new DataInputStream(s.getInputStream());
					while (true) {
						// Big-endian 4-byte length, then the body: "{}" arrives as 00 00 00 02 7B
						// 7D, and readFully waits for all of it.
						byte[] b = new byte[in.readInt()];
						in.readFully(b);
						FrameworkHelper.nativeConnectorMessageReceived(new String(b, "UTF-8"), serviceUUID, id, b.length);
					}
				} catch (IOException e) {
					drop(id, s);
				}
			}
		}.start();
	}

	/** Sends to the device, or to every device when toDeviceId is empty. */
	public void send(String json, String toDeviceId) {
		for (Map.Entry<String, BluetoothSocket> e : sockets.entrySet()) {
			// A null or empty id means every link; an id not in the map sends nothing.
			if (toDeviceId == null || toDeviceId.length() == 0 || toDeviceId.equals(e.getKey())) {
				try {
					byte[] b = json.getBytes("UTF-8");
					DataOutputStream out = new DataOutputStream(e.getValue().getOutputStream());
					// Locking on the socket keeps one send's length and body together; a failed
					// write is only reported.
					synchronized (e.getValue()) {
						out.writeInt(b.length);
						out.write(b);
						out.flush();
					}
				} catch (IOException ex) {
					FrameworkHelper.nativeConnectorError(3, "send to " + e.getKey() + ": " + ex.getMessage());
				}
			}
		}
	}

	void drop(String id, BluetoothSocket s) {
		close(s);
		// Succeeds only while s is still mapped, so when close drops a link and its reader then
		// fails on the closed socket, the disconnect is reported once.
		if (sockets.remove(id, s))
			FrameworkHelper.nativeConnectorDeviceDisconnect(serviceUUID, id);
	}

	public void closeConnection() {
		for (Map.Entry<String, BluetoothSocket> e : sockets.entrySet())
			drop(e.getKey(), e.getValue());
	}

	public void close() {
		closeConnection();
		BluetoothServerSocket ss = server;
		server = null;
		if (ss != null)
			close(ss);
		if (finder != null) {
			context.unregisterReceiver(finder);
			finder = null;
		}
		if (adapter != null)
			adapter.cancelDiscovery();
	}

	static void close(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
		}
	}
}
