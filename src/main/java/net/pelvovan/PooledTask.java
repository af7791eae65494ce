/*
 * Packs three daemon task behaviours into one class, chosen by kind: 0 invokes an Action once, 1
 * cleans a connection pool, and any other kind sends an HTTP/2 ping. The cleanup scans every
 * pooled connection under its lock, counting in-use and idle ones and tracking the one idle
 * longest. It then either returns how long to wait before the next cleanup, or evicts that
 * connection and asks to run again at once.
 */
package net.pelvovan;

import connection.Connection;
import connection.ConnectionPool;

import functions.Action;

import http2.Http2Connection;

import runtime.Checks;

import support.Sockets;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PooledTask extends NamedTask {
    /**
     * Selects the branch in runOnce; target must have the type that branch casts to.
     */
    public final int kind;
    public final Object target;

    @Override // net.pelvovan.NamedTask
    public final long runOnce() {
        int kind = this.kind;
        Object target = this.target;
        int idleCount = 0;
        long delay = -1L;
        switch (kind) {
            case 0:
                ((Action) target).invoke();
                return -1L;
            case 1: {
                // Evicts the longest-idle connection, or returns the delay until the next cleanup.
                ConnectionPool pool = (ConnectionPool) target;
                long nanoTime = System.nanoTime();
                long longestIdle = Long.MIN_VALUE;
                Connection longestIdleConnection = null;
                int inUseCount = 0;
                // Each connection is read under its own monitor, so its in-use count and idle
                // timestamp are taken together.
                for (Connection connection : (ConcurrentLinkedQueue<Connection>) pool.connections) {
                    Checks.checkValue(connection, "connection");
                    synchronized (connection) {
                        if (pool.countInUse(connection, nanoTime) > 0) {
                            inUseCount++;
                        } else {
                            idleCount++;
                            long idleDuration = nanoTime - connection.idleAtNanos;
                            if (idleDuration > longestIdle) {
                                longestIdleConnection = connection;
                                longestIdle = idleDuration;
                            }
                        }
                    }
                }
                long keepAlive = pool.keepAliveNanos;
                // Nothing has expired and the idle count is within maxIdle, so the next check is
                // set for when the longest-idle connection reaches keepAlive. Example: keepAlive
                // 300 s, longest idle 120 s and 3 idle with maxIdle 5 give a 180 s delay. With
                // only busy connections the delay is a full keepAlive, and with no connections at
                // all it stays -1.
                if (longestIdle < keepAlive && idleCount <= pool.maxIdle) {
                    if (idleCount > 0) {
                        delay = keepAlive - longestIdle;
                    } else if (inUseCount > 0) {
                        delay = keepAlive;
                    }
                } else {
                    Checks.checkNotNull(longestIdleConnection);
                    evict: {
                        synchronized (longestIdleConnection) {
                            if (!longestIdleConnection.calls.isEmpty()) {
                                break evict;
                            }
                            // The idle timestamp must be unchanged since the scan; if the
                            // connection was used or gained calls in between, it is kept.
                            if (longestIdleConnection.idleAtNanos + longestIdle != nanoTime) {
                                break evict;
                            }
                            // Marked and removed under the lock so no new exchange can pick it up;
                            // the socket is closed afterwards, outside the lock.
                            longestIdleConnection.noNewExchanges = true;
                            pool.connections.remove(longestIdleConnection);
                        }
                        Socket socket = longestIdleConnection.socket;
                        Checks.checkNotNull(socket);
                        Sockets.closeQuietly(socket);
                        if (pool.connections.isEmpty()) {
                            // Once the pool is empty, pending cleanup runs are cancelled.
                            pool.cleanupQueue.cancelAll();
                        }
                    }
                    // Returned even when the recheck kept the connection, so cleanup runs again
                    // straight away.
                    delay = 0L;
                }
                return delay;
            }
            default:
                Http2Connection http2Connection = (Http2Connection) target;
                http2Connection.getClass();
                try {
                    http2Connection.writer.ping(2, 0, false);
                } catch (IOException e) {
                    // An I/O failure while pinging fails the whole connection instead of escaping
                    // the task.
                    http2Connection.failConnection(e);
                }
                return -1L;
        }
    }

    public PooledTask(String name, int kind, Object target) {
        super(name, true);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut for the pool-cleanup kind.
     */
    public PooledTask(ConnectionPool connectionPool, String name) {
        super(name, true);
        this.kind = 1;
        this.target = connectionPool;
    }
}
