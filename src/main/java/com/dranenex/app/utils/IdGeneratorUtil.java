/*
 * Builds 64-bit snowflake-style IDs. Each ID holds the milliseconds since the START constant
 * shifted left 22 bits, then a 5-bit data-center ID, a 7-bit machine ID and a 10-bit sequence
 * within the millisecond. getInstance lazily creates one shared generator with both IDs set to 1.
 * nextId is synchronized so cursor and lastTimestamp change together across threads.
 */
package com.dranenex.app.utils;

public class IdGeneratorUtil {
    /**
     * volatile is needed so double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile IdGeneratorUtil idGenerator;
    private static final long START = 624067200000L;
    public final long dataCenterID;
    private final long dataCenterTag;
    private final long machineIdTag;
    private static final long DATACENTER_BIT_COUNT = 5;
    private static final long MACHINE_ID_BIT_COUNT = 7;
    private static final long SEQUENCE_BIT_COUNT = 10;
    /**
     * These evaluate to 31 and 127; the shifts put the machine bits at 10, the data-center bits at
     * 17 and the timestamp at 22.
     */
    private static final long MAX_DATACENTER_ID = (1 << DATACENTER_BIT_COUNT) - 1;
    private static final long MAX_MACHINE_ID = (1 << MACHINE_ID_BIT_COUNT) - 1;
    private static final long DATA_CENTER_SHIFT = MACHINE_ID_BIT_COUNT + SEQUENCE_BIT_COUNT;
    private static final long MACHINE_ID_SHIFT = SEQUENCE_BIT_COUNT;
    private static final long TIMESTAMP_LEFT_SHIFT = DATA_CENTER_SHIFT + DATACENTER_BIT_COUNT;
    private static final int SEQUENCE_MASK = 1023;
    public final long machineId;
    private int cursor = 0;
    private volatile long lastTimestamp = -1;

    private IdGeneratorUtil(long dataCenterID, long machineId) {
        if (dataCenterID > MAX_DATACENTER_ID || dataCenterID < 0) {
            throw new IllegalArgumentException(String.format("data center Id can't be greater than %d or less than 0", MAX_DATACENTER_ID));
        }
        if (machineId > MAX_MACHINE_ID || machineId < 0) {
            throw new IllegalArgumentException(String.format("machine Id can't be greater than %d or less than 0", MAX_MACHINE_ID));
        }
        this.dataCenterID = dataCenterID;
        this.machineId = machineId;
        // Tags are shifted once here so nextId only ORs them in.
        this.dataCenterTag = dataCenterID << DATA_CENTER_SHIFT;
        this.machineIdTag = machineId << MACHINE_ID_SHIFT;
    }

    /**
     * Don't provide DataCenterId bigger than 31
     * Don't provide MachineId bigger than 127
     */
    public static IdGeneratorUtil getInstance() {
        if (idGenerator == null) {
            synchronized (IdGeneratorUtil.class) {
                if (idGenerator == null) {
                    idGenerator = new IdGeneratorUtil(1, 1);
                }
            }
        }
        return idGenerator;
    }

    /**
     * Busy-waits on the clock until it passes lastTimestamp, so the thread spins rather than
     * sleeps.
     */
    public static long tilNextMillis(final long lastTimestamp) {
        long timestamp = System.currentTimeMillis() - START;
        while (timestamp <= lastTimestamp) {
            timestamp = System.currentTimeMillis() - START;
        }
        return timestamp;
    }

    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis() - START;
        if (timestamp < lastTimestamp) {
            long offset = lastTimestamp - timestamp;
            // A backward jump under 3000 ms is waited out; a larger one throws rather than risk
            // duplicate IDs.
            if (offset < 3000) {
                timestamp = tilNextMillis(lastTimestamp);
            } else {
                throw new RuntimeException(
                        String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds", offset));
            }
        }
        if (lastTimestamp == timestamp) {
            // Within the same millisecond the sequence wraps at 1024; on wrap the method waits for
            // the next millisecond, keeping cursor 0 for it.
            cursor = (cursor + 1) & SEQUENCE_MASK;
            if (cursor == 0) {
                timestamp = tilNextMillis(lastTimestamp);
            }
        } else {
            cursor = 0;
        }
        lastTimestamp = timestamp;
        // For example, with the default instance, timestamp 5 and cursor 3: (5<<22)=20971520, plus
        // 131072, plus 1024, plus 3 gives 21103619.
        return ((timestamp) << TIMESTAMP_LEFT_SHIFT) | dataCenterTag | machineIdTag | cursor;
    }
}
