/*
 * Computes the frame checksum starting from 0xFF: each input value is XORed in, then over 8 steps
 * the value shifts right and is XORed with 0x7F whenever the dropped bit was 1. Packet casts the
 * int result to byte, keeping only the low 8 bits.
 */
package com.selbedex.app.socket;

//校验算法
public class CRC
{
	public static final int DIV_VALUE = 0x7F;// 除数

	public static final int A_VALUE = 0xFF;// 定义一个校验初值

	public static int myCrc16Check(byte[] myChar, int myLen){
		int Crc_Value = A_VALUE;
		int I, My_Check;

		for (I = 0; I < myLen; I++)
		{
			Crc_Value = Crc_Value ^ myChar[I];

			for (int J = 0; J < 8; J++)
			{
				My_Check = Crc_Value & 0x01;
				Crc_Value = Crc_Value >> 1;

				if (My_Check == 1)
				{
					Crc_Value = Crc_Value ^ DIV_VALUE;
				}
			}
		}

		// Bytes are sign-extended when XORed, so the value can turn negative; XOR with all ones
		// then flips every bit. Empty input returns 255, which Packet stores as -1.
		if (Crc_Value<0){

			Crc_Value = Crc_Value^0xFFFFFFFF;
		}

		return Crc_Value;
	}

	public static int myCrc16Check(char[] myChar, int myLen){
		int Crc_Value = A_VALUE;
		int I, My_Check;

		for (I = 0; I < myLen; I++)
		{
			Crc_Value = Crc_Value ^ myChar[I];

			for (int J = 0; J < 8; J++)
			{
				My_Check = Crc_Value & 0x01;
				Crc_Value = Crc_Value >> 1;

				if (My_Check == 1)
				{
					Crc_Value = Crc_Value ^ DIV_VALUE;
				}
			}
		}

		return Crc_Value;
	}

}
