/*
 * Validates Turkish identity numbers (TCKN, 11 digits) and tax numbers (VKN, 10 digits) by
 * recomputing their check digits from the leading digits. Both first require the right length and
 * only digits, via isInt, before any arithmetic.
 */
package carparts.online.utils;

public class TCKNValidate {

    /**
     * Checks the two check digits of an 11 digit identity number.
     *
     * @param num  TCKN
     */
    public static boolean isTCKN(String num) {
        if ( num == null || num.length() != 11 || !isInt(num) )
            return false;
        // The number is split into digits by integer division; d0 is the leftmost digit and d1 to
        // d8 run from the ninth digit back toward the second.
        long n = Long.parseLong(num);
        long d1 = n / 100 % 10;
        long d2 = n / 1000 % 10;
        long d3 = n / 10000 % 10;
        long d4 = n / 100000 % 10;
        long d5 = n / 1000000 % 10;
        long d6 = n / 10000000 % 10;
        long d7 = n / 100000000 % 10;
        long d8 = n / 1000000000 % 10;
        long d0 = n / 10000000000L % 10;
        long t21 = (d1+d3+d5+d7+d0) * 3;
        long t22 = t21 + (d2+d4+d6+d8);
        // The outer % 10 turns a result of 10 into 0: a sum of 47 gives (10 - 7) % 10 = 3, while
        // 50 gives (10 - 0) % 10 = 0.
        long d9 = (10 - t22 % 10) % 10;
        long t31 = (d2+d4+d6+d8+d9) * 3;
        long t32 = t31 + (d1+d3+d5+d7+d0);
        long d10 = (10 - t32 % 10) % 10;
        // Rebuilds the number from its first nine digits plus the two computed check digits; it
        // matches only if digits ten and eleven equal d9 and d10.
        return n == ((n / 100) * 10 + d9) * 10 + d10;
    }

    /**
     * Checks the check digit of a 10 digit tax number.
     *
     * @param num VKN
     */
    public static boolean isVKNV(String num) {
        if( num == null || num.length() != 10 || !isInt(num) )
            return false;
        int lastDigit = Character.getNumericValue(num.charAt(9));
        int sum = 0;
        int temp;
        for (int i=0;i<9;i++){
            // Each digit is shifted by its 1-based position modulo 10, then weighted by 2^(9 - i)
            // modulo 9 unless it equals 9. For example, a first digit 5 gives temp (15 - 1) % 10 =
            // 4 and 4 * 512 % 9 = 5.
            temp = ((Character.getNumericValue(num.charAt(i))+10) - (i+1)) % 10;
            sum = (temp == 9 ) ? (sum + temp) : (sum + ((temp * (int)Math.pow(2,10-(i+1))) % 9));
        }
        int checkDigit = ( 10 - (sum % 10)) % 10;
        return (lastDigit == checkDigit);
    }

    private static boolean isInt(String str) {
        for (int i=0; i<str.length(); i++) {
            // A minus sign is tolerated only at index 0; every other character must be a digit.
            if( i != 0 || str.charAt(i) != '-' )
                if( !Character.isDigit(str.charAt(i)) )
                    return false;
        }
        return true;
    }
}
