/*
 * Encodes and decodes binary packets. Each packet starts with an 8-byte header: the sequence
 * number in bytes 0 to 3, the command code in byte 4 and the protocol version in byte 5, followed
 * by a body whose layout depends on the command. pack reads seq, cmd and body and returns an array
 * trimmed to the packet length, or null for an unlisted command, an encoding failure or oversized
 * content. unpack does the reverse, setting seq, cmd and body from a received array, and returns
 * false when a text field cannot be decoded or a length is out of range. Identifiers sit in
 * 36-byte slots handled by PacketCodec, and trailing text has no length prefix, so its size is
 * implied by the array length.
 */
package com.norletia.im.core.message.system;

import android.util.Log;

import com.norletia.im.core.im.PacketCodec;
import com.norletia.im.mo.ABCAuthenticationToken;
import com.norletia.im.mo.ABCGroupSyncKey;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.norletia.common.util.util.ALog;

public class ABCMessageParse {
    /**
     * Header length in bytes; pack never writes bytes 6 and 7, which stay zero because the buffer
     * is freshly allocated.
     */
    public static final int HEAD_SIZE = 8;
    /**
     * Matches the 36-byte width of each identifier slot, which the offsets below write as the
     * literal 36.
     */
    public static final int ID_LENGTH = 36;
    private static final int VERSION = 3;
    /**
     * Shared by pack and unpack: set seq, cmd and body before calling pack; unpack overwrites seq
     * and cmd and, for most commands, body.
     */
    public int seq;
    public int cmd;
    public Object body;

    /**
     * Builds the packet in a 64 KiB scratch buffer and copies out only the bytes used; the header
     * is written first, even for commands that later return null.
     */
    public byte[] pack() {
        byte[] buf = new byte[64 * 1024];
        PacketCodec.writeInt(seq, buf, 0);
        // Only the low 8 bits of cmd are kept, and unpack reads them back as a signed byte.
        buf[4] = (byte) this.cmd;
        buf[5] = VERSION;

        // Header-only packets: body is ignored and the result is exactly 8 bytes.
        if (cmd == 1 || cmd == 13) {
            return Arrays.copyOf(buf, HEAD_SIZE);
        } else if (cmd == 2) {
            // Body must be a Long; the packet is the header plus one 8-byte value, 16 bytes in
            // all.
            long No = (Long) body;
            PacketCodec.writeLong(No, buf, HEAD_SIZE);
            return Arrays.copyOf(buf, HEAD_SIZE + 8);
        } else if (cmd == 4 || cmd == 8) {
            // Layout: sender at 8, receiver at 44, timestamp at 80, the low 32 bits of the message
            // id at 88, objName length at 92, uuid length at 94, uuid bytes from 96, then objName
            // bytes, then raw text to the end.
            ABCMessage im = (ABCMessage) body;
            PacketCodec.writeString(im.getSender(), buf, 8);
            PacketCodec.writeString(im.getReceiver(), buf, 8 + 36);
            //时间戳
            PacketCodec.writeLong(im.getTimestamp(), buf, 8 + 36 * 2);
            // Masking keeps the low 32 bits, e.g. an id of 4294967301 (0x100000005) is sent as 5.
            // getMessageId() must not be null, since this unboxing sits outside the try.
            int m_id = (int) (im.getMessageId() & 0xffffffffL);
            PacketCodec.writeInt(m_id, buf, 8 + 36 * 2 + 8);

            try {
                byte[] objName = im.getObjName().getBytes("UTF-8");
                byte[] uuid = im.getUuid().getBytes();
                int objNameSize = objName.length;
                int uuidLength = uuid.length;
                PacketCodec.writeShort((short) objNameSize, buf, HEAD_SIZE + 36 * 2 + 8 + 4);
                PacketCodec.writeShort((short) uuidLength, buf, HEAD_SIZE + 36 * 2 + 8 + 4 + 2);
                PacketCodec.writeBytes(uuid, buf, HEAD_SIZE + 36 * 2 + 8 + 4 + 4);
                PacketCodec.writeBytes(objName, buf, HEAD_SIZE + 36 * 2 + 8 + 4 + uuidLength + 4);
                // Offset where the raw text begins, e.g. a 36-byte uuid and a 10-byte objName give
                // 8+72+8+4+36+10+4 = 142.
                int size = HEAD_SIZE + 36 * 2 + 8 + 4 + uuidLength + objNameSize + 4;

                byte[] content = im.getRaw().getBytes("UTF-8");
                // Caps the text below 32 KiB minus 24: raw of 32743 bytes passes and 32744 returns
                // null. A null uuid, objName or raw also ends in null through the catch below.
                if (content.length + 24 >= 32 * 1024) {
                    return null;
                }

                System.arraycopy(content, 0, buf, size, content.length);
                return Arrays.copyOf(buf, content.length + HEAD_SIZE + 36 * 2 + 8 + 4 + uuidLength + objNameSize + 4);
            } catch (Exception e) {
                Log.e("imservice", "encode utf8 error");
                return null;
            }

        } else if (cmd == 5) {
            // Body is an Integer; the packet is the header plus 4 bytes.
            int msgLocalID = (Integer) body;
            PacketCodec.writeInt(msgLocalID, buf, HEAD_SIZE);

            return Arrays.copyOf(buf, HEAD_SIZE + 4);
        } else if (cmd == 17) {
            // Sender and receiver fill two 36-byte slots from offset 8, and the UTF-8 raw text
            // follows at 80 with no length prefix.
            ABCRTMessage rt = (ABCRTMessage) body;
            PacketCodec.writeString(rt.sender, buf, HEAD_SIZE);
            PacketCodec.writeString(rt.receiver, buf, HEAD_SIZE + 36);
            byte[] content = new byte[0];
            try {
                content = rt.raw.getBytes("UTF-8");
            } catch (Exception e) {
                ALog.eTag("imservice", "encode utf8 error");
                return null;
            }

            // Same cap as commands 4 and 8: text of 32744 bytes or more is rejected.
            if (content.length + 24 >= 32 * 1024) {
                ALog.eTag("imservice", "packet buffer overflow");
                return null;
            }
            System.arraycopy(content, 0, buf, HEAD_SIZE + 36 * 2, content.length);
            return Arrays.copyOf(buf, HEAD_SIZE + 36 * 2 + content.length);
        } else if (cmd == 10) {
            // ABCMessageInputIng carries sender and receiver as 8-byte longs rather than 36-byte
            // strings, giving a 24-byte packet.
            ABCMessageInputIng inputting = (ABCMessageInputIng) body;
            PacketCodec.writeLong(inputting.sender, buf, HEAD_SIZE);
            PacketCodec.writeLong(inputting.receiver, buf, HEAD_SIZE + 8);

            return Arrays.copyOf(buf, HEAD_SIZE + 16);
        } else if (cmd == 24 || cmd == 25) {
            // Only the four ids, the timestamp and the content go on the wire: longs at 8, 16, 24
            // and 32, the int timestamp at 40, and text from 44; id, isSupport and flags are not
            // sent.
            ABCCustomerMessage customerMessage = (ABCCustomerMessage) body;

            PacketCodec.writeLong(customerMessage.customerAppID, buf, HEAD_SIZE);
            PacketCodec.writeLong(customerMessage.customerID, buf, HEAD_SIZE + 8);
            PacketCodec.writeLong(customerMessage.storeID, buf, HEAD_SIZE + 8 + 8);
            PacketCodec.writeLong(customerMessage.sellerID, buf, HEAD_SIZE + 8 + 8 + 8);
            PacketCodec.writeInt(customerMessage.timestamp, buf, HEAD_SIZE + 8 + 8 + 8 + 8);
            byte[] result = new byte[0];
            try {
                result = customerMessage.content.getBytes("UTF-8");
            } catch (Exception e) {
                ALog.eTag("imservice", "encode utf8 error");
                return null;
            }

            // Allows 36 bytes instead of 24: content of 32731 bytes is accepted and 32732 is
            // rejected.
            if (result.length + 36 >= 32 * 1024) {
                ALog.eTag("imservice", "packet buffer overflow");
                return null;
            }
            System.arraycopy(result, 0, buf, HEAD_SIZE + 8 * 4 + 4, result.length);
            return Arrays.copyOf(buf, HEAD_SIZE + 8 * 4 + 4 + result.length);
        } else if (cmd == 64) {
            // Layout: two 36-byte id slots, a 2-byte objName length at 80, objName from 82, then
            // raw text to the end.
            ABCVOIPControlMessage vc = (ABCVOIPControlMessage) body;
            PacketCodec.writeString(vc.sender, buf, HEAD_SIZE);
            PacketCodec.writeString(vc.receiver, buf, HEAD_SIZE + 36);

            byte[] objName = new byte[0];
            byte[] content = new byte[0];
            try {
                objName = vc.objName.getBytes("UTF-8");
                content = vc.raw.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Stored as a short, and the same value places the raw text right after objName.
            short objNameSize = (short) objName.length;
            PacketCodec.writeShort(objNameSize, buf, HEAD_SIZE + 36 * 2);
            PacketCodec.writeBytes(objName, buf, HEAD_SIZE + 36 * 2 + 2);
            System.arraycopy(content, 0, buf, HEAD_SIZE + 36 * 2 + 2 + objNameSize, content.length);
            int size = HEAD_SIZE + 36 * 2 + 2 + objNameSize + content.length;
            return Arrays.copyOf(buf, size);
        } else if (cmd == 20) {
            // Same layout as the command 64 branch; this branch also checks the total size against
            // the 64 KiB buffer before writing.
            ABCRoomMessage im = (ABCRoomMessage) body;
            PacketCodec.writeString(im.getSender(), buf, HEAD_SIZE);
            PacketCodec.writeString(im.getReceiver(), buf, HEAD_SIZE + 36);

            byte[] objName = new byte[0];
            byte[] content = new byte[0];
            try {
                objName = im.getObjName().getBytes("UTF-8");
                content = im.getRaw().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            short objNameSize = (short) objName.length;
            if (HEAD_SIZE + 36 * 2 + 2 + objName.length + content.length > buf.length) {
                ALog.eTag("imservice", "packet buffer overflow");
                return null;
            }
            PacketCodec.writeShort(objNameSize, buf, HEAD_SIZE + 36 * 2);
            PacketCodec.writeBytes(objName, buf, HEAD_SIZE + 36 * 2 + 2);
            System.arraycopy(content, 0, buf, HEAD_SIZE + 36 * 2 + 2 + objNameSize, content.length);
            int size = HEAD_SIZE + 36 * 2 + 2 + objNameSize + content.length;
            return Arrays.copyOf(buf, size);
        } else if (cmd == 18 || cmd == 19) {
            // Body must be a Long, sent right after the header for a 16-byte packet.
            long id = (Long) body;
            PacketCodec.writeLong(id, buf, HEAD_SIZE);
            return Arrays.copyOf(buf, HEAD_SIZE + 8);
        } else if (cmd == 65) {
            ALog.dTag(" send ABCCommand.MSG_GET_AGORA_APP");
            return Arrays.copyOf(buf, HEAD_SIZE);
        } else if (cmd == 26 || cmd == 34) {
            // The room id's UTF-8 bytes follow the header directly with no length field; the
            // packet length marks where they end.
            String room_id = (String) body;
            byte[] content = new byte[0];
            try {
                content = room_id.getBytes("utf-8");

            } catch (UnsupportedEncodingException e) {

            }
            PacketCodec.writeBytes(content, buf, HEAD_SIZE);

            return Arrays.copyOf(buf, HEAD_SIZE + content.length);
        } else if (cmd == 15) {
            // Layout: platformID byte at 8, token length byte at 9, token from 10, then a device
            // id length byte and the device id bytes. A 20-byte token, for example, puts the
            // device length at 30 and the device bytes from 31. Each length takes a single byte.
            ABCAuthenticationToken token = (ABCAuthenticationToken) body;
            buf[8] = (byte) token.platformID;
            byte[] tt = token.token.getBytes();
            buf[9] = (byte) tt.length;
            System.arraycopy(tt, 0, buf, 10, tt.length);
            int pos = 10 + tt.length;
            byte[] deviceID = token.deviceID.getBytes();
            buf[pos] = (byte) deviceID.length;
            System.arraycopy(deviceID, 0, buf, 1 + pos, deviceID.length);

            return Arrays.copyOf(buf, 1 + pos + deviceID.length);
        } else if (cmd == 30 || cmd == 35) {
            // The group id fills a 36-byte slot and the sync key follows at 44, for a 52-byte
            // packet.
            ABCGroupSyncKey sync = (ABCGroupSyncKey) body;
            PacketCodec.writeString(sync.groupID, buf, HEAD_SIZE);
            PacketCodec.writeLong(sync.syncKey, buf, HEAD_SIZE + 36);
            return Arrays.copyOf(buf, HEAD_SIZE + 36 + 8);
        } else {
            return null;
        }

    }

    /**
     * Reads the header first, then fills body by command. For command 14 and any unlisted command,
     * body keeps whatever value it held before, and true is still returned.
     */
    public boolean unpack(byte[] buf) {
        this.seq = PacketCodec.readInt(buf, 0);
        this.cmd = buf[4];
        if (cmd == 14) {
            return true;
        } else if (this.cmd == 3) {
            // Body becomes the 4-byte int right after the header, boxed as an Integer.
            Integer No = PacketCodec.readInt(buf, HEAD_SIZE);
            body = new Integer(No);
            return true;
        } else if (this.cmd == 4 || this.cmd == 8) {
            ABCMessage im = new ABCMessage();
            im.setSender(PacketCodec.readString(buf, 8));
            im.setReceiver(PacketCodec.readString(buf, 8 + 36));
            im.setTimestamp(PacketCodec.readLong(buf, 8 + 2 * 36));
            try {
                // The 4-byte id is sign-extended into a Long, so the bytes of -1 give -1L, not
                // 4294967295.
                im.setMessageId(new Long(PacketCodec.readInt(buf, HEAD_SIZE + 36 * 2 + 8)));
                int objNameSize = PacketCodec.readShort(buf, HEAD_SIZE + 36 * 2 + 8 + 4);
                int uuidSize = PacketCodec.readShort(buf, HEAD_SIZE + 36 * 2 + 8 + 4 + 2);
                im.setUuid(new String(buf, HEAD_SIZE + 36 * 2 + 8 + 4 + 4, uuidSize, "UTF-8"));
                im.setObjName(new String(buf, HEAD_SIZE + 36 * 2 + 8 + 4 + 4 + uuidSize, objNameSize, "UTF-8"));
                // pos counts the bytes after the two id slots: 8 for the timestamp, 4 for the id,
                // 4 for the two lengths, plus uuid and objName. Raw text runs from 80 + pos to the
                // end of the array, and out-of-range offsets throw inside the try, which yields
                // false.
                int pos = 8 + 4 + 4 + uuidSize + objNameSize;
                im.setRaw(new String(buf, HEAD_SIZE + 36 * 2 + pos, buf.length - (HEAD_SIZE + 36 * 2) - pos, "UTF-8"));
            } catch (Exception e) {
                return false;
            }
            this.body = im;

            return true;
        } else if (this.cmd == 5) {
            int ack = PacketCodec.readInt(buf, HEAD_SIZE);
            body = new Integer(ack);
            return true;
        } else if (this.cmd == 10) {
            ABCMessageInputIng inputting = new ABCMessageInputIng();
            inputting.sender = PacketCodec.readLong(buf, HEAD_SIZE);
            inputting.receiver = PacketCodec.readLong(buf, HEAD_SIZE + 8);
            body = inputting;
            return true;
        } else if (this.cmd == 17) {
            ABCRTMessage rt = new ABCRTMessage();
            rt.sender = PacketCodec.readString(buf, HEAD_SIZE);
            rt.receiver = PacketCodec.readString(buf, HEAD_SIZE + 36);
            try {
                // Everything after the two id slots is the raw text.
                rt.raw = new String(buf, HEAD_SIZE + 36 * 2, buf.length - (HEAD_SIZE + 36 * 2), "UTF-8");
            } catch (Exception e) {
                return false;
            }
            this.body = rt;
            return true;
        } else if (cmd == 27 || cmd == 28 || cmd == 29) {
            try {
                body = new String(buf, HEAD_SIZE, buf.length - HEAD_SIZE, "UTF-8");
            } catch (Exception e) {

                return false;
            }
            return true;
        } else if (cmd == 7 || cmd == 21) {
            try {
                body = new String(buf, HEAD_SIZE, buf.length - HEAD_SIZE, "UTF-8");
            } catch (Exception e) {
                return false;
            }
        } else if (cmd == 24 || cmd == 25) {
            // Mirrors the pack layout for 24 and 25; id, isSupport and flags stay at their
            // defaults.
            ABCCustomerMessage customerMessage = new ABCCustomerMessage();
            customerMessage.customerAppID = PacketCodec.readLong(buf, HEAD_SIZE);
            customerMessage.customerID = PacketCodec.readLong(buf, HEAD_SIZE + 8);
            customerMessage.storeID = PacketCodec.readLong(buf, HEAD_SIZE + 8 + 8);
            customerMessage.sellerID = PacketCodec.readLong(buf, HEAD_SIZE + 8 + 8 + 8);
            customerMessage.timestamp = PacketCodec.readInt(buf, HEAD_SIZE + 8 + 8 + 8 + 8);
            try {
                customerMessage.content = new String(buf, HEAD_SIZE + 8 * 4 + 4, buf.length - (HEAD_SIZE + 8 * 4 + 4), "UTF-8");
            } catch (Exception e) {
                return false;
            }

            this.body = customerMessage;
            return true;
        } else if (cmd == 64) {
            ABCVOIPControlMessage vc = new ABCVOIPControlMessage();
            vc.sender = PacketCodec.readString(buf, HEAD_SIZE);
            vc.receiver = PacketCodec.readString(buf, HEAD_SIZE + 36);

            try {
                int pos = HEAD_SIZE + 36 * 2;
                // Rejects a negative or too-large objName length before building any string,
                // returning false.
                int objNameLength = (int) PacketCodec.readShort(buf, HEAD_SIZE + 36 * 2);
                if (objNameLength < 0 || pos + 2 + objNameLength > buf.length) {
                    return false;
                }

                vc.objName = new String(buf, pos + 2, objNameLength, "UTF-8");
                vc.raw = new String(buf, pos + 2 + objNameLength, buf.length - (pos + 2 + objNameLength), "UTF-8");
                this.body = vc;
            } catch (UnsupportedEncodingException e) {
                return false;
            }
            return true;
        } else if (cmd == 20) {
            ABCRoomMessage im = new ABCRoomMessage();
            im.setSender(PacketCodec.readString(buf, HEAD_SIZE));
            im.setReceiver(PacketCodec.readString(buf, HEAD_SIZE + 36));
            try {
                int pos = HEAD_SIZE + 36 * 2;
                // Same length check as the command 64 branch, since the room layout matches it.
                int objNameLength = (int) PacketCodec.readShort(buf, HEAD_SIZE + 36 * 2);
                if (objNameLength < 0 || pos + 2 + objNameLength > buf.length) {
                    return false;
                }

                im.setObjName(new String(buf, pos + 2, objNameLength, "UTF-8"));
                im.setRaw(new String(buf, pos + 2 + objNameLength, buf.length - (pos + 2 + objNameLength), "UTF-8"));

            } catch (UnsupportedEncodingException e) {
                return false;
            }
            this.body = im;

            return true;
        } else if (cmd == 18 || cmd == 19) {
            // pack sends 18 and 19 as a long, but here the body is read as UTF-8 text.
            try {
                body = new String(buf, HEAD_SIZE, buf.length - HEAD_SIZE, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
            return true;
        } else if (cmd == 65) {
            try {
                body = new String(buf, HEAD_SIZE, buf.length - HEAD_SIZE, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
            return true;
        } else if (cmd == 31 || cmd == 32 || cmd == 33) {
            // Codes 31, 32 and 33 share the layout pack uses for 30 and 35: a 36-byte group id,
            // then an 8-byte sync key.
            ABCGroupSyncKey sync = new ABCGroupSyncKey();
            sync.groupID = PacketCodec.readString(buf, HEAD_SIZE);
            sync.syncKey = PacketCodec.readLong(buf, HEAD_SIZE + 36);
            body = sync;
            return true;
        }
        // Unlisted commands, and 7 and 21 once their body is set, end here as success.
        return true;
    }
}
