/*
 * Checks a 15- or 18-character identity number and reports the outcome as a returned string rather
 * than an exception. validateIdCard turns the input into a 17-character body and checks it with
 * isSeventeenDigits. It then builds a birth date, checks it with isValidBirthDate and against the
 * current calendar, and looks up the first two characters in the table from getRegionCodes. Last,
 * it derives a check character from a weighted digit sum. Each failed check returns at once, so
 * every later step can assume the earlier ones passed.
 */
package app.idcard;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no fields and only static methods, so calls share no state; each call builds its patterns,
 * arrays and tables anew.
 */
public class IdCardValidator {

	/**
	 * Builds a new table on every call, so callers may change the result freely; validateIdCard
	 * uses it only to test whether a two-character prefix is present as a key.
	 */
	public static Hashtable getRegionCodes(){
		Hashtable hashtable=new Hashtable();
		// Hashtable rejects null keys and values, so a null from any of these decoder calls would
		// throw here; a repeated key would replace the earlier value.
		hashtable.put(StringDecoder.decode(new byte[]{},165),StringDecoder2.decode(new byte[]{},167));
		hashtable.put(StringDecoder.decode(new byte[]{},177), StringDecoder2.decode(new byte[]{},143));
		hashtable.put(StringDecoder.decode(new byte[]{},76), StringDecoder.decode(new byte[]{},174));
		hashtable.put(StringDecoder.decode(new byte[]{},206), StringDecoder.decode(new byte[]{},231));
		hashtable.put(StringDecoder.decode(new byte[]{},109), StringDecoder.decode(new byte[]{},106));
		hashtable.put(StringDecoder.decode(new byte[]{},104), StringDecoder.decode(new byte[]{},239));
		hashtable.put(StringDecoder.decode(new byte[]{},186), StringDecoder2.decode(new byte[]{},142));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{},190));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{},92));
		hashtable.put(StringDecoder.decode(new byte[]{},27), StringDecoder.decode(new byte[]{},246));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{},47));
		hashtable.put(StringDecoder.decode(new byte[]{},87), StringDecoder2.decode(new byte[]{},141));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{},129));
		hashtable.put(StringDecoder.decode(new byte[]{},214), StringDecoder2.decode(new byte[]{},169));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{},239));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{},253));
		hashtable.put(StringDecoder.decode(new byte[]{},126), StringDecoder2.decode(new byte[]{},9));
		hashtable.put(StringDecoder.decode(new byte[]{},92), StringDecoder.decode(new byte[]{},195));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{},185));
		hashtable.put(StringDecoder.decode(new byte[]{},18), StringDecoder2.decode(new byte[]{},155));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{},51));
		hashtable.put(StringDecoder.decode(new byte[]{},63), StringDecoder.decode(new byte[]{},129));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{},117));
		hashtable.put(StringDecoder2.decode(new byte[]{},59), StringDecoder.decode(new byte[]{},127));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{},121));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{},97));
		hashtable.put(StringDecoder.decode(new byte[]{},184), StringDecoder2.decode(new byte[]{},35));
		hashtable.put(StringDecoder2.decode(new byte[]{},150), StringDecoder2.decode(new byte[]{},52));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{},179));
		hashtable.put(StringDecoder.decode(new byte[]{},222), StringDecoder.decode(new byte[]{},188));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{},38));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{},175));
		hashtable.put(StringDecoder.decode(new byte[]{},148), StringDecoder.decode(new byte[]{},172));
		hashtable.put(StringDecoder2.decode(new byte[]{}, 9), StringDecoder2.decode(new byte[]{},24));
		hashtable.put(StringDecoder2.decode(new byte[]{},148), StringDecoder2.decode(new byte[]{},23));
		return hashtable;
	}

	/**
	 * Matcher.matches requires the whole string, not a substring, to fit the pattern; a null
	 * argument makes matcher throw.
	 */
	public static boolean isSeventeenDigits(String str){
		Pattern pattern = Pattern.compile(StringDecoder2.decode(new byte[]{},161));
		Matcher matcher = pattern.matcher(str);
		if(matcher.matches())
			return true; 
		else
			return false;
	}
	/**
	 * Receives the year, month and day joined by validateIdCard, and is matched whole against a
	 * pattern, as in isSeventeenDigits.
	 */
	public static boolean isValidBirthDate(String str){
		Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{},21));
		Matcher matcher = pattern.matcher(str);
		if(matcher.matches())
			return true; 
		else
			return false;
	}
	public static String validateIdCard(String idCard){
		// Indexed by weightSum%11, so it needs exactly 11 entries, one for each remainder from 0
		// to 10.
		String[] validateCode={StringDecoder.decode(new byte[]{},101),StringDecoder.decode(new byte[]{},235),StringDecoder2.decode(new byte[]{},253)
				,StringDecoder2.decode(new byte[]{},212),StringDecoder.decode(new byte[]{},112),StringDecoder.decode(new byte[]{},127),StringDecoder2.decode(new byte[]{},88),
				StringDecoder.decode(new byte[]{},164),StringDecoder.decode(new byte[]{},34),StringDecoder.decode(new byte[]{},193),StringDecoder.decode(new byte[]{},16)};
		// Holds one weight per body position; each entry must parse as an int, and there must be
		// at least 17 of them, or the loop below throws.
		String[] validateMethod={StringDecoder.decode(new byte[]{},41),StringDecoder2.decode(new byte[]{},117),StringDecoder2.decode(new byte[]{},253),StringDecoder.decode(new byte[]{},241),
				StringDecoder.decode(new byte[]{},185),StringDecoder2.decode(new byte[]{},166),StringDecoder.decode(new byte[]{},199),StringDecoder.decode(new byte[]{},137),
				StringDecoder2.decode(new byte[]{},242),StringDecoder.decode(new byte[]{},26),StringDecoder2.decode(new byte[]{},124),StringDecoder2.decode(new byte[]{},220),
				StringDecoder2.decode(new byte[]{},160),StringDecoder2.decode(new byte[]{},111),StringDecoder.decode(new byte[]{},151),StringDecoder.decode(new byte[]{},72),
				StringDecoder.decode(new byte[]{},221)};
		String certificateCode17="";
		String certificateCode="";
		try{
			// A null idCard throws here, inside the try, and so ends in the catch below.
			if((idCard.length()!=15)&&(idCard.length()!=18))
				return StringDecoder2.decode(new byte[]{},199);
			if(idCard.length()==18){
				certificateCode17=idCard.substring(0, 17);
			}else if(idCard.length()==15){
				// A 15-character input is widened by inserting a decoded piece after its first six
				// characters, before the remaining nine.
				certificateCode17=idCard.substring(0,6)+StringDecoder.decode(new byte[]{},57)+idCard.substring(6,15);
			}
			if(isSeventeenDigits(certificateCode17)==false)
				return StringDecoder.decode(new byte[]{},8);
			// Positions 6 to 13 hold the date: a body whose positions 6 to 13 read 19900115 gives
			// year 1990, month 01 and day 15, joined by decoded separators.
			String birthday=certificateCode17.substring(6,10)+StringDecoder2.decode(new byte[]{},232)+certificateCode17.substring(10,12)+StringDecoder.decode(new byte[]{},10)+certificateCode17.substring(12,14);
			if(isValidBirthDate(birthday)==false)
				return StringDecoder2.decode(new byte[]{},63);
			GregorianCalendar currentDate = new GregorianCalendar();
			SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(new byte[]{},11));
			// Compares calendar years only: a gap of 151 years is rejected, while a gap of 150
			// passes.
			if((currentDate.get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0,4))) > 150){
				return StringDecoder2.decode(new byte[]{},90);
			}
			// A birth date later than the current time gives a negative difference and is
			// rejected. A string that df cannot parse throws ParseException, which the catch
			// handles.
			if((currentDate.getTime().getTime()-df.parse(certificateCode17.substring(6,10)+StringDecoder.decode(new byte[]{},29)+certificateCode17.substring(10,12)+StringDecoder.decode(new byte[]{},215)+certificateCode17.substring(12,14)).getTime()) < 0){
				return StringDecoder2.decode(new byte[]{},90);
			}
			// Month and day are checked again as numbers, so 00 or 13 fails here even if the date
			// checks above accepted it.
			if(Integer.parseInt(certificateCode17.substring(10,12))>12||Integer.parseInt(certificateCode17.substring(10,12))==0){
				return StringDecoder.decode(new byte[]{},197);
			}
			if(Integer.parseInt(certificateCode17.substring(12,14))>31||Integer.parseInt(certificateCode17.substring(12,14))==0){
				return StringDecoder.decode(new byte[]{},123);
			}
			// Only the key is tested; the value stored for it is not used.
			if(getRegionCodes().get(certificateCode17.substring(0,2))==null)
				return StringDecoder.decode(new byte[]{},127);
			// weighted sum of the first 17 digits selects the check character
			int weightSum=0;
			for(int i=0;i<17;i++){
				// Each character is parsed as one digit and multiplied by the weight at the same
				// position.
				weightSum+=Integer.parseInt(String.valueOf(certificateCode17.charAt(i)))*Integer.parseInt(String.valueOf(validateMethod[i]));
			}
			// For example, a sum of 123 gives 123 % 11 = 2, so validateCode[2] becomes the
			// eighteenth character.
			certificateCode=certificateCode17+validateCode[weightSum%11];
			// Only an 18-character input carries its own check character, so only that length is
			// compared with the rebuilt number.
			if(idCard.length()==18){
				if(certificateCode.equals(idCard)==false)
					return StringDecoder.decode(new byte[]{},255);
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any exception, such as a null input, a non-numeric weight or an unparseable date,
			// returns the same decoder call as the length check.
			return StringDecoder2.decode(new byte[]{},199);
		}
		// Reached only when every check has passed, for either length.
		return StringDecoder2.decode(new byte[]{},59);
	}
}
