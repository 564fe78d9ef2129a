/*
 * Animates feed rows entering and leaving a RecyclerView. An added row fades in while sliding up
 * from one fifth of the parent's height, and a removed row fades out, collapses vertically and
 * slides left by its own width. Each animation runs on a linear AnimatorSet whose listener reports
 * start and finish back to the base animator, so RecyclerView can track when the row is done.
 */
package chat.ui.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import chat.ui.recycler.animator.BaseItemAnimator;
import chat.ui.resources.IntegerRes;

public class FeedItemAnimator extends BaseItemAnimator {

    public FeedItemAnimator() {
        // With change animations turned off, a notifyItemChanged rebinds the row in place instead
        // of animating between two holders.
        this.setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        final RecyclerView.ViewHolder holder = viewHolder;
        // The duration is read from an integer resource on each call, so it follows the current
        // resource configuration.
        int duration = holder.itemView.getResources().getInteger(IntegerRes.durationRemove);
        // Start offset is one fifth of the parent's current height; for example, a 1000-pixel-tall
        // list slides new rows up from 200 pixels below. The row must already have a ViewGroup
        // parent, or getParent() gives null and this line throws.
        int animationParam = ((ViewGroup) holder.itemView.getParent()).getHeight() / 5;

        AnimatorSet animatorSet = new AnimatorSet();
        // Both cancel and end report the add as finished, so a cancelled animation still releases
        // the holder.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                dispatchAddFinished(holder);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchAddFinished(holder);
            }
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }
        });
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(duration);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(holder.itemView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(holder.itemView, "translationY", animationParam, 0));
        animatorSet.start();

        // The animation was started directly above, so false is returned rather than asking for a
        // later pending-animation pass.
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
        final RecyclerView.ViewHolder holder = viewHolder;
        int duration = holder.itemView.getResources().getInteger(IntegerRes.durationAdd);
        // The slide distance equals the row's own width, so the row travels fully past the left
        // edge.
        int animationParam = holder.itemView.getWidth();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // Cancel routes to the end handler, so in either case the holder is released and
                // its properties are restored.
                onAnimationEnd(animator);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchRemoveFinished(holder);
                // Alpha, scale and translation are reset because the holder may be recycled for
                // another item, which would otherwise appear invisible and collapsed.
                holder.itemView.setAlpha(1);
                holder.itemView.setScaleY(1);
                holder.itemView.setTranslationX(0);
            }
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchRemoveStarting(holder);
            }
        });
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(duration);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(holder.itemView, "alpha", 1, 0),
                ObjectAnimator.ofFloat(holder.itemView, "scaleY", 1, 0),
                ObjectAnimator.ofFloat(holder.itemView, "translationX", 0, -animationParam));
        animatorSet.start();

        return false;
    }

}
