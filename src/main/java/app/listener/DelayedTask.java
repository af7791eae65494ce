/*
 * Runs a delayed action chosen by kind on the timer's thread. Kind 0 opens the permission settings
 * screen for the activity held by an InstallReferrerHandler, kinds 1 to 3 submit a DspThread to
 * the CPU thread pool, and any other kind sends a heartbeat frame on a Netty channel.
 */
package app.listener;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.permissions.XXPermissions;
import audio.effect.DspThread;
import app.stream.HeartbeatHandler;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;
import java.util.TimerTask;

public final class DelayedTask extends TimerTask {
   public final int kind;
   public final Object first;
   public final Object second;

   public DelayedTask(final int kind, final Object first, final Object second) {
      super();
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object first = this.first;
      Object second = this.second;
      switch (kind) {
         case 0:
            XXPermissions.startPermissionActivity(((InstallReferrerHandler) first).activity, (List) second);
            return;
         case 1:
            // Kinds 1, 2 and 3 behave the same; ConfirmActionListener schedules kinds 1 and 2 two
            // seconds after it attaches the progress listener.
            ThreadUtils.getCpuPool().execute((DspThread) second);
            return;
         case 2:
            ThreadUtils.getCpuPool().execute((DspThread) second);
            return;
         case 3:
            ThreadUtils.getCpuPool().execute((DspThread) second);
            return;
         default: {
            ((HeartbeatHandler) first).lastSendTime = System.currentTimeMillis();
            // The send time is stored before the write; the frame is an int 1 then a long 1, 12
            // bytes in all.
            ByteBuf buf = Unpooled.buffer();
            buf.writeInt(1);
            buf.writeLong(1L);
            ((ChannelHandlerContext) second).writeAndFlush(buf);
            return;
         }
      }
   }
}
