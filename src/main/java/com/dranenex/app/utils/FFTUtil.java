/*
 * Turns blocks of audio samples into spectrum values, using JTransforms FFTs and a Goertzel-style
 * recurrence. A 1024-point Hann table is built once in the static initializer and read by
 * calculatePCMFFTFloat and convertPCMFFTToFloat. Other methods build their own window or apply the
 * Hamming helper in place. Outputs are per-bin magnitudes, dB power averaged over half-overlapping
 * frames, peak single-frequency amplitudes, or values rescaled for display. Every method is
 * static, and the only shared state is the table, which is written only in the initializer, so
 * calls can come in any order.
 */
package com.dranenex.app.utils;

import java.util.Arrays;

import org.jtransforms.fft.DoubleFFT_1D;
import org.jtransforms.fft.FloatFFT_1D;

public class FFTUtil {
    /**
     * This also sets the length of the shared window, so callers of the methods that read it must
     * pass at least 1024 samples per channel.
     */
    private static final int FFT_SIZE = 1024; // 确保在你的FFT权重表中使用相同的大小

    private static float[] window = new float[FFT_SIZE];

    static {
        // 初始化FFT权重表（汉宁窗）
        for (int i = 0; i < FFT_SIZE; i++) {
            // Dividing by FFT_SIZE - 1 (1023) makes the curve symmetric: i = 0 and i = 1023 both
            // give 0, and the peak near the middle is close to 1.
            window[i] = (float) (0.5 * (1 - Math.cos(2 * Math.PI * i / (FFT_SIZE - 1))));
        }
    }

    // 应用窗口函数（汉明窗）
    private static void applyWindowFunction(float[] data, int size) {
        // Multiplies a Hamming curve into the first size samples in place; it is 0.08 at both ends
        // and 1.0 at the centre. With size 1 the ratio is 0/0, so the single sample becomes NaN.
        for (int i = 0; i < size; i++) {
            double multiplier = 0.54 - 0.46 * Math.cos(2 * Math.PI * i / (size - 1));
            data[i] *= multiplier;
        }
    }

    /**
     * Scales the array in place by min/max when max/min exceeds 10. For example, min 1 and max 20
     * give a ratio of 20, so every value is multiplied by 0.05 and the old maximum becomes 1. An
     * empty array throws at data[0].
     */
    public static void balance(float[] data) {
        // 计算最大值和最小值
        float max = data[0];
        float min = data[0];
        for (int i = 1; i < data.length; i++) {
            if (data[i] > max) {
                max = data[i];
            }
            if (data[i] < min) {
                min = data[i];
            }
        }
        // A negative min makes the ratio negative, so nothing is scaled. A min of 0 with a
        // positive max gives +Infinity, which passes the test, and the factor 0 then zeroes the
        // data.
        if ((max / min) > 10) {
            // 归一化数据
            for (int i = 0; i < data.length; i++) {
                data[i] = (min / max) * data[i];
            }
        }
    }

    /*
    * 计算频谱
    * @param dataFloat 单声道数据
    * @param sampleRate 采样率
    * @param startFreq 起始频率
    * @param endFreq 结束频率
    * @return float[] 频谱数据
    * */
    public static float[] calculateFFT(float[] dataFloat, int sampleRate, float startFreq, float endFreq) {
        // 采样频率，例如44100Hz，按实际情况提供
        int SAMPLING_RATE = sampleRate;
        // 帧长，通常为2的幂，例如1024
        int FFT_LENGTH = 1024;
        // 根据频率范围和采样率计算点的范围
        int startIndex = Math.round(startFreq * FFT_LENGTH / SAMPLING_RATE);
        // Bin index is freq * 1024 / sampleRate, rounded. For example, 1000 Hz at 44100 gives
        // 23.22, which rounds to 23. endIndex is exclusive and must not exceed 1024.
        int endIndex = Math.round(endFreq * FFT_LENGTH / SAMPLING_RATE);
        // 准备输入数据，假设dataFloat已经包含了音频数据
        float[] fftData = new float[2 * FFT_LENGTH]; // 复数数据需要两倍的空间，实部和虚部各占一半
        // 准备汉宁窗
        float[] window = new float[FFT_LENGTH];
        // This is the same Hann formula as the shared table, rebuilt on every call.
        for (int i = 0; i < FFT_LENGTH; i++) {
            // 汉宁窗公式，动态计算窗函数
            window[i]= (float)(0.5*(1-Math.cos(2*Math.PI*i/(FFT_LENGTH-1))));
        }

        // 计算帧数（帧移为半个帧长）
        int numFrames = (dataFloat.length - FFT_LENGTH / 2) / (FFT_LENGTH / 2);

        // One slot per bin in [startIndex, endIndex). If endIndex is below startIndex, the length
        // is negative and the allocation throws.
        float[] result = new float[endIndex - startIndex];
        // Frames step by 512 samples, and numFrames = (length - 512) / 512. For example, 4096
        // samples give 7 frames starting at 0 through 3072, and the last frame ends exactly at
        // sample 4095.
        for (int frame = 0; frame < numFrames; frame++) {
            // 应用汉宁窗函数到每一帧数据
            for (int i = 0; i < FFT_LENGTH; i++) {
                // complexForward expects interleaved complex input, with the real part at 2i and
                // the imaginary part at 2i + 1, so a real signal fills only the even slots.
                fftData[2 * i] = dataFloat[frame * FFT_LENGTH / 2 + i] * window[i];
                fftData[2 * i + 1] = 0; // 虚部归零
            }
            // The transform runs in place, so fftData holds the spectrum in the same interleaved
            // layout afterwards.
            new FloatFFT_1D(FFT_LENGTH).complexForward(fftData);
            // 累加每个频率点的加权幅度
            for (int i = startIndex; i < endIndex; i++) {
                // Adds the squared magnitude (power) of each bin. Powers are summed over frames
                // rather than magnitudes.
                result[i - startIndex] += fftData[2 * i] * fftData[2 * i] + fftData[2 * i + 1] * fftData[2 * i + 1];
            }
        }
        // 归一化结果
        for (int i = 0; i < result.length; i++) {
            // Turns the mean power per frame into decibels. A bin with zero power gives -Infinity,
            // and with zero frames every value becomes 0/0, which is NaN.
            result[i] = (float) (10 * Math.log10(result[i] / numFrames));
        }
        return result;
    }

    // 计算FFT
    public static float[] calculatePCMFFT(float[] data) {
        // Only the first half of data is transformed. The buffer is twice fftSize because
        // realForwardFull writes the full complex spectrum of an fftSize-point real input.
        int fftSize = data.length / 2;
        float[] fftResult = new float[fftSize];
        DoubleFFT_1D fft = new DoubleFFT_1D(fftSize);
        double[] transformData = new double[2 * fftSize];

        // 复制数据到double array前半部分（变换后偶数索引为实部，奇数索引为虚部）
        for (int i = 0; i < fftSize; i++) {
            // Input fills only slots 0 to fftSize-1; realForwardFull reads those as the real
            // signal and uses the zeroed upper half as room for output.
            transformData[i] = data[i];
            // 假设虚部初始为0
        }

        // 执行FFT（实数到复数的变换，结果是对称的）
        fft.realForwardFull(transformData);

        // 将复数结果的大小转换为float
        for (int i = 0; i < fftSize; i++) {
            double real = transformData[2 * i];
            double imag = transformData[2 * i + 1];
            // The loop covers all fftSize bins, so for real input the upper half of the result
            // mirrors the lower half.
            fftResult[i] = (float) Math.sqrt(real * real + imag * imag);
        }

        return fftResult;
    }

    // 辅助方法：创建参数化的汉明窗
    private static double[] createHammingWindow(int size) {
        // Returns the same Hamming curve that applyWindowFunction multiplies in, as a new array.
        double[] window = new double[size];
        for (int i = 0; i < size; i++) {
            window[i] = 0.54 - 0.46 * Math.cos(2 * Math.PI * i / (size - 1));
        }
        return window;
    }

    // 计算FFT
    public static float[][] calculatePCMFFTFloat(float[] dataLeft, float[] dataRight) {
        // Reads the shared 1024-point table, so both channels need at least 1024 samples.
        int fftSize = 1024; // 确保FFT大小是2的幂
        int halfSize = fftSize / 2;

        // 应用窗函数
        float[] windowLeft = new float[fftSize];
        float[] windowRight = new float[fftSize];
        for (int i = 0; i < fftSize; i++) {
            windowLeft[i] = dataLeft[i] * window[i];
            windowRight[i] = dataRight[i] * window[i];
        }

        // 准备结果数组，每个声道一个数组
        float[][] fftResult = new float[2][halfSize];

        // 处理左声道
        DoubleFFT_1D fftLeft = new DoubleFFT_1D(halfSize);
        // The transform length is halfSize (512). Only windowed samples 0 to 511, the rising half
        // of the window, enter it, and the 1024-slot buffer holds the 512-bin complex output.
        double[] transformDataLeft = new double[fftSize];
        for (int i = 0; i < halfSize; i++) {
            transformDataLeft[i] = windowLeft[i];
        }
        fftLeft.realForwardFull(transformDataLeft);
        for (int i = 0; i < halfSize; i++) {
            double real = transformDataLeft[2 * i];
            double imag = transformDataLeft[2 * i + 1];
            // Keeps every bin of the 512-point transform, so bins above 256 mirror the ones below.
            fftResult[0][i] = (float) Math.sqrt(real * real + imag * imag);
        }

        // 处理右声道
        DoubleFFT_1D fftRight = new DoubleFFT_1D(halfSize);
        double[] transformDataRight = new double[fftSize];
        for (int i = 0; i < halfSize; i++) {
            transformDataRight[i] = windowRight[i];
        }
        fftRight.realForwardFull(transformDataRight);
        for (int i = 0; i < halfSize; i++) {
            double real = transformDataRight[2 * i];
            double imag = transformDataRight[2 * i + 1];
            // The right channel goes through exactly the same steps and ends up in row 1.
            fftResult[1][i] = (float) Math.sqrt(real * real + imag * imag);
        }
        return fftResult;
    }

    /**
     * 通过傅里叶变换 转换pcm数据为频率 二维数组结构 第一位为左声道 第2位为右声道
     */
    public static double[][] calculatePCMFFT(float[] dataLeft, float[] dataRight) {
        // Mirrors calculatePCMFFTFloat, but builds its own Hann window with the 0.5(1 - cos)
        // formula and returns doubles.
        int fftSize = 1024; // 确保FFT大小是2的幂
        int halfSize = fftSize / 2;

        // 应用汉宁窗函数
        float[] hammingWindow = new float[fftSize];
        for (int i = 0; i < fftSize; i++) {
            double multiplier = 0.5 * (1 - Math.cos(2 * Math.PI * i / (fftSize - 1)));
            hammingWindow[i] = (float) multiplier;
        }
        float[] windowedDataLeft = new float[fftSize];
        float[] windowedDataRight = new float[fftSize];
        for (int i = 0; i < fftSize; i++) {
            windowedDataLeft[i] = dataLeft[i] * hammingWindow[i];
            windowedDataRight[i] = dataRight[i] * hammingWindow[i];
        }

        // 准备结果数组，每个声道一个数组
        double[][] fftResult = new double[2][halfSize];

        // 处理左声道
        DoubleFFT_1D fftLeft = new DoubleFFT_1D(halfSize);
        double[] transformDataLeft = new double[fftSize];
        for (int i = 0; i < halfSize; i++) {
            transformDataLeft[i] = windowedDataLeft[i];
        }
        fftLeft.realForwardFull(transformDataLeft);
        for (int i = 0; i < halfSize; i++) {
            double real = transformDataLeft[2 * i];
            double imag = transformDataLeft[2 * i + 1];
            fftResult[0][i] = Math.sqrt(real * real + imag * imag);
        }

        // 处理右声道
        DoubleFFT_1D fftRight = new DoubleFFT_1D(halfSize);
        double[] transformDataRight = new double[fftSize];
        for (int i = 0; i < halfSize; i++) {
            transformDataRight[i] = windowedDataRight[i];
        }
        fftRight.realForwardFull(transformDataRight);
        for (int i = 0; i < halfSize; i++) {
            double real = transformDataRight[2 * i];
            double imag = transformDataRight[2 * i + 1];
            fftResult[1][i] = Math.sqrt(real * real + imag * imag);
        }

        return fftResult;
    }

    /*
    * 将左右声道的频谱数据按各自最大值缩放到0-255，交错存入字节数组（偶数位为左声道，奇数位为右声道）
     */
    public static byte[] convertPCMFFTToByte(double[] dataLeft, double[] dataRight) {

        // Output interleaves the channels, so its length is twice dataLeft; dataRight must be at
        // least as long as dataLeft.
        byte[] result = new byte[dataLeft.length * 2];
        // 计算左声道的最大值，用最大值进行归一化
        double maxLeft = getMax(dataLeft);
        for (int i = 0; i < dataLeft.length; i++) {
            // The byte cast wraps values above 127. A bin equal to the channel maximum gives 255,
            // stored as -1, so readers need & 0xFF to recover 0 to 255.
            result[i * 2] = (byte) (dataLeft[i] / maxLeft * 255);
        }

        // 计算右声道的最大值，用最大值进行归一化
        double maxRight = getMax(dataRight);
        // Because the loop bound comes from dataLeft, dataRight must have at least that many
        // entries.
        for (int i = 0; i < dataLeft.length; i++) {
            result[i * 2 + 1] = (byte) (dataRight[i] / maxRight * 255);
        }

        return result;
    }

    private static double getMax(double[] data) {
        // Double.MIN_VALUE is the smallest positive double. If every value is zero or negative,
        // this tiny positive number is returned, and dividing by it sends zeros to 0.
        double max = Double.MIN_VALUE;
        for (double v : data) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }

    private static float getMax(float[] data) {
        // As with the double version, all-zero input returns Float.MIN_VALUE, and dividing by it
        // keeps zero magnitudes at 0 instead of producing NaN.
        float max = Float.MIN_VALUE;
        for (float v : data) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }

    /**
     * Starts from the first element, so negative data is handled; an empty array throws.
     */
    public static float getMaxValue(float[] data) {
        float max = data[0];
        for (int i = 1; i < data.length; i++) {
            if (data[i] > max) {
                max = data[i];
            }
        }
        return max;
    }

    public static float getMinValue(float[] data) {
        float min = data[0];
        for (int i = 1; i < data.length; i++) {
            if (data[i] < min) {
                min = data[i];
            }
        }
        return min;
    }

    // 按数据的最小/最大值归一化后映射到目标范围
    public static float[] normalize(float[] data, float targetMin, float targetMax) {
        // Linear map from [min, max] to [targetMin, targetMax]. For example, [2, 4, 6] mapped to
        // 0..255 gives 0, 127.5 and 255. If all values are equal, each becomes 0/0 plus targetMin,
        // which is NaN.
        float[] result = new float[data.length];
        float minValue = getMinValue(data);
        float maxValue = getMaxValue(data);
        for (int i = 0; i < data.length; i++) {
            result[i] = (targetMax - targetMin) * ((data[i] - minValue) / (maxValue - minValue)) + targetMin;
        }
        return result;
    }

    // 通过傅里叶变换 转换pcm数据为频率 int[] 频率在0-255之间
    public static float[] convertPCMFFTToFloat(float[] data) {
        // 应用窗函数
        float[] windowedData = new float[FFT_SIZE];
        // Needs at least 1024 samples, since every one is multiplied by the shared table.
        for (int i = 0; i < FFT_SIZE; i++) {
            windowedData[i] = data[i] * window[i];

        }
        // The transform size is 512, so only windowed samples 0 to 511 are used and 512 magnitudes
        // come out.
        int fftSize = FFT_SIZE / 2;
        float[] fftResult = new float[fftSize];
        DoubleFFT_1D fft = new DoubleFFT_1D(fftSize);
        double[] transformData = new double[2 * fftSize];

        // 复制数据到double array前半部分（变换后偶数索引为实部，奇数索引为虚部）
        for (int i = 0; i < fftSize; i++) {
            transformData[i] = windowedData[i];
            // 假设虚部初始为0
        }

        // 执行FFT（实数到复数的变换，结果是对称的）
        fft.realForwardFull(transformData);

        // 将复数结果的大小转换为float
        for (int i = 0; i < fftSize; i++) {
            double real = transformData[2 * i];
            double imag = transformData[2 * i + 1];
            fftResult[i] = (float) Math.sqrt(real * real + imag * imag);
        }

        // 归一化频率数据到0-255
        float maxHeight = getMax(fftResult);
        for (int i = 0; i < fftResult.length; i++) {
            float temp = fftResult[i] / maxHeight;
            // Ratios above 0.4 are multiplied by 0.4, compressing the top of the range. Ratio 1.0
            // becomes 0.4 and yields 102, ratio 0.5 becomes 0.2 and yields 51, and ratio 0.3 stays
            // and yields 76 after the int cast truncates.
            if (temp > 0.4) {
                temp = 0.4f * temp;
            }
            fftResult[i] = (int) (255 * temp);
        }

        return fftResult;
    }

    /**
     * Smallest power of two at or above length: 1000 gives 1024, 1024 stays 1024, and 0 or 1 give
     * 1.
     */
    private static int getOptimalFFTLength(int length) {
        int n = 1;
        while (n<length) {
            n = n*2;
        }
        return n;
    }

    /**
     * Splits the signal into blocks of about one period of frequency and runs a Goertzel
     * recurrence over each block. It returns the square root of the largest block energy. For
     * example, 70 Hz at 44100 gives a block of 630 samples.
     */
    public static float getFrequencyAmplitude(float[] data, int sampleRate, float frequency) {
        // 采样数量
        int length = data.length;
        // 计算每个频率桶的容量（双缓采样容量）
        int bufferSize = (int) Math.ceil((float) sampleRate / frequency);
        // 为每个频率桶初始化数组，用于存储FFT结果
        float[] fftResults = new float[length / bufferSize + 1];

        // Goertzel算法，用于计算特定频率的FFT系数
        // 计算常量，用于优化Goertzel算法的计算
        double omega = 2.0f * (float) Math.PI * frequency / sampleRate;
        // omega is radians per sample; for example, 1000 Hz at 44100 gives about 0.1425. The
        // recurrence below uses 2 * cos(omega).
        float coeff1 = (float) Math.cos(omega);
        float coeff2 = (float) Math.sin(omega);

        // 初始化Goertzel算法的中间值
        float z1 = 0, z2 = 0;
        // 遍历所有采样数据
        for (int i = 0; i < length; i++) {
            // The sample is used unwindowed.
            float windowedSample = data[i];

            // Goertzel算法的核心计算
            float z0 = 2 * coeff1 * z1 + windowedSample - z2;
            // Shifting the two previous outputs keeps the second-order recurrence going; z1
            // becomes the newest output.
            z2 = z1;
            z1 = z0;

            // 每个双缓采样容量的采样数据处理完毕后，存储FFT结果
            if (i % bufferSize == 0) {
                // The slot is i / bufferSize, and the array holds one slot per started block.
                // At 44100 Hz and 3070 Hz, bufferSize is ceil(14.37) = 15.
                fftResults[i / bufferSize] = z2 * z2 + z1 * z1 - 2 * coeff1 * z1 * z2;
                // 清零Goertzel算法的系数，准备计算下一个频率桶
                z1 = 0;
                // Resetting makes each block independent. Because the test fires at i = 0, the
                // first block holds one sample, and each later block holds samples i + 1 through
                // the next multiple of bufferSize.
                z2 = 0;
            }
        }

        // 计算FFT结果的幅度，找出所需频率的最大幅度
        float maxAmplitude = 0;
        // Starting from 0 means that if every slot is zero or negative, the result is sqrt(0) = 0.
        for (int i = 0; i < fftResults.length; i++) {
            float magnitude2 = fftResults[i];
            if (magnitude2 > maxAmplitude) {
                maxAmplitude = magnitude2;
            }
        }
        // 返回所需频率的最大幅度
        return (float) Math.sqrt(maxAmplitude);
    }
    // 定义一个名为getFrequencyAmplitude2的静态方法，用于计算指定频率的振幅
    public static float getFrequencyAmplitude2(float[] data, int windowSize, float frequency) {
        // 计算数据长度
        int dataLength = data.length;
        // 创建一个与数据长度相同的数组用于存储FFT结果
        float[] fftResults = new float[dataLength];

        // 计算Goertzel算法的系数，这里使用了Goertzel算法的一个变体
        double omega = 2.0f * (float) Math.PI * frequency / windowSize;
        // Here frequency is measured per windowSize samples, not per second. For example,
        // frequency 10 with windowSize 100 is one cycle every 10 samples.
        float coeff1 = (float) Math.cos(omega);
        float coeff2 = (float) Math.sin(omega);

        // 初始化变量用于存储Goertzel算法的中间结果
        float z1 = 0, z2 = 0;
        // 遍历数据，计算Goertzel算法的FFT结果
        for (int i = 0; i < dataLength; i++) {
            // The recurrence is never reset, so each stored energy covers everything from the
            // start of the array up to that sample.
            float z0 = 2 * coeff1 * z1 + data[i] - z2;
            z2 = z1;
            z1 = z0;
            // 存储中间结果
            fftResults[i] = z2 * z2 + z1 * z1 - 2 * coeff1 * z1 * z2;
        }

        // 克隆FFT结果数组，用于取排序后的下限值
        float[] temp = Arrays.copyOf(fftResults, fftResults.length);
        // 对FFT结果进行排序
        Arrays.sort(temp);
        // Scans positions outside the first and last tenth; 100 samples give commonNumber 10 and
        // indices 10 to 89. The result is the larger of that maximum and the sorted value at rank
        // commonNumber, which acts as a floor. Empty data throws when indexing the sorted copy.
        float max = 0;
        // 首尾各去除十分之一的数据
        int commonNumber = Math.round(dataLength / 10.0f);
        // 遍历FFT结果，计算最大值
        for (int i = commonNumber; i < fftResults.length - commonNumber; i++) {
            if (fftResults[i] > max) {
                max = fftResults[i];
            }
        }
        // 返回最大值，即为所需频率的振幅
        return (float) Math.sqrt(max < temp[commonNumber] ? temp[commonNumber]: max);
    }

    /**
     * Zero-pads to a power of two, applies the Hamming window over the padded length, and
     * transforms. The window's far taper therefore falls on padding when the length is not already
     * a power of two.
     */
    public static float getFrequencyAmplitude3(float[] timeData) {
        // 计算实际数据长度
        int actualLength = timeData.length;

        // 计算最接近且大于等于数据长度的2的幂
        int paddedLength = getOptimalFFTLength(actualLength);

        // 创建补零后的数组
        float[] paddedTimeData = new float[paddedLength];

        // 将原始数据复制到补零数组的前部
        System.arraycopy(timeData, 0, paddedTimeData, 0, actualLength);

        // 应用窗函数
        applyWindowFunction(paddedTimeData, paddedLength);

        // 创建FloatFFT_1D对象
        FloatFFT_1D fft = new FloatFFT_1D(paddedLength);

        // 替换原始数组，以便进行FFT运算
        float[] fftInput = paddedTimeData;

        // 执行FFT
        fft.realForward(fftInput);

        // 计算频率成分的幅度
        int fftSize = fftInput.length / 2; // 前半部分为频率成分
        // realForward leaves paddedLength/2 complex pairs in place. For example, 1000 samples pad
        // to 1024, giving 512 magnitudes.
        float[] magnitudes = new float[fftSize];
        for (int i = 0; i < fftSize; i++) {
            // At i = 0 the pair is the DC and Nyquist real parts, because realForward packs those
            // into slots 0 and 1, so magnitude 0 mixes the two.
            float real = fftInput[2 * i];
            float imaginary = fftInput[2 * i + 1];
            magnitudes[i] = (float) Math.sqrt(real * real + imaginary * imaginary);
        }

        // 克隆FFT结果数组，用于取排序后的下限值
        float[] temp = Arrays.copyOf(magnitudes, magnitudes.length);
        // 对FFT结果进行排序
        Arrays.sort(temp);
        float max = 0;
        // With 512 magnitudes this is round(51.2) = 51, so the scan covers indices 51 to 460. The
        // returned peak, or its floor, is divided by the magnitude count.
        int commonNumber = Math.round(magnitudes.length / 10.0f);
        // 遍历FFT结果，计算最大值
        for (int i = commonNumber; i < magnitudes.length - commonNumber; i++) {
            if (magnitudes[i] > max) {
                max = magnitudes[i];
            }
        }
        // 返回最大值，即为所需频率的振幅
        return (float) (max < temp[commonNumber] ? temp[commonNumber]: max)/magnitudes.length;
    }

//归一化频率数组, 让频率数组平均
    public static float[] getFrequencyData(float[] timeData) {
        // 计算实际数据长度
        int actualLength = timeData.length;


        // 创建数据副本
        float[] paddedTimeData = new float[actualLength];

        // 将原始数据复制到副本中
        System.arraycopy(timeData, 0, paddedTimeData, 0, actualLength);
        // 创建FloatFFT_1D对象
        FloatFFT_1D fft = new FloatFFT_1D(actualLength);

        // 替换原始数组，以便进行FFT运算
        float[] fftInput = paddedTimeData;

        // 执行FFT
        fft.realForward(fftInput);

        // 计算频率成分的幅度
        int fftSize = actualLength / 2; // 前半部分为频率成分
        // No window is applied, and the transform length equals the input length, giving length/2
        // magnitudes.
        float[] magnitudes = new float[fftSize];
        for (int i = 0; i < fftSize; i++) {
            float real = fftInput[2 * i];
            float imaginary = fftInput[2 * i + 1];
            magnitudes[i] = (float) Math.sqrt(real * real + imaginary * imaginary);
        }
        //归一化
        float maxHeight = getMax(magnitudes);
        // Uses the same max-relative scaling and 0.4 compression as convertPCMFFTToFloat, so
        // outputs range from 0 to 102.
        for (int i = 0; i < magnitudes.length; i++) {
            float temp = magnitudes[i] / maxHeight;
            if (temp > 0.4) {
                temp = 0.4f * temp;
            }
            magnitudes[i] = (int) (255 * temp);
        }
        return magnitudes;
    }
//归一化频率数组, 让频率数组平均
    public static float[] getFrequencyData(float[] timeData, int sampleRate) {
        // 计算实际数据长度
        int actualLength = timeData.length;
        // Only the first 512 samples are used, so the input must hold at least 512.
        int fftSize = 512;

        // 创建截取后的数组
        float[] paddedTimeData = new float[fftSize];

        // 将原始数据的前fftSize个采样复制到数组中
        System.arraycopy(timeData, 0, paddedTimeData, 0, fftSize);
        // 应用窗函数
        applyWindowFunction(paddedTimeData, fftSize);
        // 创建FloatFFT_1D对象
        FloatFFT_1D fft = new FloatFFT_1D(fftSize);

        // 替换原始数组，以便进行FFT运算
        float[] fftInput = paddedTimeData;

        // 执行FFT
        fft.realForward(fftInput);

        // 计算频率成分的幅度（复数的模）
        int outfftSize = fftSize / 2;
        // A 512-point real transform gives 256 magnitudes, packed like realForward output.
        float[] magnitudes = new float[outfftSize];
        for (int i = 0; i < outfftSize; i++) {
            float real = fftInput[2 * i];
            float imaginary = fftInput[2 * i + 1];
            magnitudes[i] = (float) Math.sqrt(real * real + imaginary * imaginary);
        }
        // 按输出长度缩小幅度，并限制最大高度为220
        float[] frequencyRangeData = new float[outfftSize];
        for (int i = 0; i < outfftSize; i++) {
            // Divides by 256 and caps at 220. For example, a magnitude of 1000 becomes about 3.9,
            // and anything above 56320 hits the cap.
            frequencyRangeData[i] = Math.abs(magnitudes[i] / outfftSize);
            if (frequencyRangeData[i] > 220.0f) {
                frequencyRangeData[i] = 220.0f;
            }
        }
        return frequencyRangeData;
    }
//归一化频率数组, 让频率数组平均
    public static float[] getFrequencyDataV1(float[] timeData, int sampleRate) {
        // 计算实际数据长度
        int actualLength = timeData.length;
        // Windows and transforms the first 512 samples exactly as the overload above, then keeps a
        // band instead of the whole spectrum.
        int fftSize = 512;

        // 创建截取后的数组
        float[] paddedTimeData = new float[fftSize];

        // 将原始数据的前fftSize个采样复制到数组中
        System.arraycopy(timeData, 0, paddedTimeData, 0, fftSize);
        // 应用窗函数
        applyWindowFunction(paddedTimeData, fftSize);
        // 创建FloatFFT_1D对象
        FloatFFT_1D fft = new FloatFFT_1D(fftSize);

        // 替换原始数组，以便进行FFT运算
        float[] fftInput = paddedTimeData;

        // 执行FFT
        fft.realForward(fftInput);

        // 计算频率成分的幅度（复数的模）
        int outfftSize = fftSize / 2;
        float[] magnitudes = new float[outfftSize];
        for (int i = 0; i < outfftSize; i++) {
            float real = fftInput[2 * i];
            float imaginary = fftInput[2 * i + 1];
            magnitudes[i] = (float) Math.sqrt(real * real + imaginary * imaginary);
        }
        // 归一化频率数据（按44100Hz采样率计算）
        double frequencyResolution = 44100.0 / fftSize; // FFT的分辨率
        // The band limits assume 44100 Hz, giving about 86.13 Hz per bin: 20 Hz maps to
        // round(0.23) = 0 and 10000 Hz maps to round(116.1) = 116.
        int startIndex = (int) Math.round(20 / frequencyResolution); // 20Hz起始索引
        int endIndex = (int) Math.round(10000 / frequencyResolution); // 10000Hz结束索引
        // 提取20Hz至10000Hz范围内的频率数据
        int frequencyRangeSize = endIndex - startIndex + 1; // 包括20Hz和10000Hz
        // The range is inclusive at both ends, so bins 0 to 116 give 117 values.
        float[] frequencyRangeData = new float[frequencyRangeSize];
        for (int i = startIndex; i <= endIndex; i++) {
            int index = i - startIndex;
            frequencyRangeData[index] = magnitudes[i];
            // Each kept magnitude is divided by the band width, 117, rather than by the transform
            // size.
            frequencyRangeData[index] = frequencyRangeData[index] / frequencyRangeSize; // 归一化，防止振幅过大

        }
        return frequencyRangeData;
    }
//获取频率数据，计算频率，放大频率高度，归一化频率数组
    public static float[] getFrequencyDataAllAvg(float[] timeData) {
        // Eight bands from 70 Hz to 3070 Hz, each the peak Goertzel amplitude at 44100 Hz. The
        // array order follows ascending frequency.
        float[] temp = new float[8];
        int sampleRate = 44100;
            float f = 70.0f;
            // At 70 Hz the block size is 630 samples. Inputs shorter than that give only a few
            // blocks, so the peak rests on little data.
            temp[0] = FFTUtil.getFrequencyAmplitude(timeData, sampleRate, f) * 200.0f;
            f = 270.0f;
            // At 270 Hz the block size is ceil(163.33) = 164 samples.
            temp[1] = FFTUtil.getFrequencyAmplitude(timeData, sampleRate, f) * 200.0f;
            f = 470.0f;
            temp[2] = FFTUtil.getFrequencyAmplitude(timeData, sampleRate, f) * 200.0f;
            f = 870.0f;
            temp[3] = FFTUtil.getFrequencyAmplitude(timeData, sampleRate, f) * 200.0f;
            f = 1070.0f;
            temp[4] = FFTUtil.getFrequencyAmplitude(timeData, sampleRate, f) * 200.0f;
            f = 1570.0f;
            temp[5] = FFTUtil.getFrequencyAmplitude(timeData, sampleRate, f) * 200.0f;
            f = 2070.0f;
            temp[6] = FFTUtil.getFrequencyAmplitude(timeData, sampleRate, f) * 200.0f;
            f = 3070.0f;
            // The 3070 Hz band has the smallest bufferSize (15). Every band is multiplied by the
            // same factor of 200.
            temp[7] = FFTUtil.getFrequencyAmplitude(timeData, sampleRate, f) * 200.0f;

        return temp;
    }

    /**
     * 计算指定频率的功率（dB）
     *
     * @param data            PCM音频数据
     * @param sampleRate      采样率(Hz)
     * @param freqs            期望频率(Hz)
     * @return 指定频率的功率
     */
    public static float[] calculateFFT(float[] data, int sampleRate, float[] freqs) {
        // 周期图法参数
        int windowSize = 1024;   // 窗长
        // A 1024-sample window with a 512-sample hop gives 50% overlap, and the frame count is
        // (length - 512) / 512, as in the range-based calculateFFT.
        int hopSize = 512;    // 帧移
        // 计算帧数
        int frames = (data.length - windowSize / 2) / hopSize;
        // 回滚缓冲区
        float[] buffer = new float[windowSize * 2];
        // 窗
        float[] window = new float[windowSize];
        // 汉宁窗
        for(int i = 0; i < windowSize; i++) {
            // The window is built fresh on each call and matches the shared Hann table.
            window[i] = (float)(0.5*(1-Math.cos(2*Math.PI*i/(windowSize-1))));     // 所有帧使用相同的窗

        }
        // 周期图
        float[] result = new float[freqs.length];
        // 遍历帧
        for (int f = 0; f < frames; f++) {
            // 窗化数据
            for(int i = 0; i < windowSize; i++) {
                // Each frame reads samples f * 512 through f * 512 + 1023 into interleaved complex
                // form, with zero imaginary parts.
                buffer[2*i]   = data[f*hopSize + i] * window[i];
                buffer[2*i+1] = 0;
            }
            // The in-place complex transform overwrites the buffer with 1024 interleaved bins.
            new FloatFFT_1D(windowSize).complexForward(buffer);
            // 累加每个频率点的加权幅度
            for (int i = 0; i < freqs.length; i++) {
                // pos is twice the nearest bin, because the layout is interleaved. For example,
                // 1000 Hz at 48000 gives round(21.33) = 21, so pos is 42. The rounded bin must be
                // at most 1023 for pos + 1 to stay in the buffer.
                int pos = Math.round(freqs[i]*windowSize/sampleRate)*2;
                // Sums the bin's power over frames; repeated frequencies each read the same bin.
                result[i] += buffer[pos]*buffer[pos] + buffer[pos+1]*buffer[pos+1];
            }

        }
        // 归一化结果
        for (int i = 0; i < result.length; i++) {
            // Mean power per frame in decibels. A bin with zero power gives -Infinity, and zero
            // frames give NaN.
            result[i] = (float)(10*Math.log10(result[i]/frames));
        }
        return result;
    }

}
