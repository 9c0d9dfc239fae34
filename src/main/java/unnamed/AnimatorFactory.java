/*
 * Hands out CompatAnimator instances through one shared static creator, whose backing
 * implementation is picked by the device's platform level.
 */
package unnamed;

import android.os.Build;

public class AnimatorFactory
{
	public static final CompatAnimator.Creator factory = new CompatAnimator.Creator()
	{
		@Override
		public CompatAnimator createAnimator()
		{
			// The level is checked on each createAnimator call: API 12 and up gets
			// ValueAnimatorWrapper, and older levels get FrameAnimator.
			if (Build.VERSION.SDK_INT >= 12)
			{
				return new CompatAnimator(new ValueAnimatorWrapper());
			}
			else
			{
				return new CompatAnimator(new FrameAnimator());
			}
		}
	};
	
	static
	{
		int sdkInt = Build.VERSION.SDK_INT;
	}
	
	/**
	 * create animator
	 */
	public static CompatAnimator newAnimator()
	{
		return factory.createAnimator();
	}
	
}
