/*
 * Turns objects into Java serialization bytes and back with in-memory object streams.
 */
package com.dranenex.app.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationUtil {

    //对象转byte[]
    public static byte[] toByteArray(Object object) {
        // Starts as an empty array, so any failure while writing, such as an object that isn't
        // Serializable, returns zero bytes rather than throwing.
        byte[] bytes = new byte[0];
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // Flushing pushes the buffered object data into the byte stream before its array is
            // copied out.
            objectOutputStream.flush();
            bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (Exception e) {
        }
        return bytes;
    }

    //byte[]转对象
    public static Object toObject(byte[] bytes) throws IOException, ClassNotFoundException {
        // Null bytes return null; read failures are thrown as the declared exceptions.
        Object obj = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            obj = objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Read errors go back to the caller; an empty array, as toByteArray gives after a
            // failure, makes the stream header read throw an EOFException here.
            throw e;
        } catch (Exception e) {
        }
        return obj;
    }
}
