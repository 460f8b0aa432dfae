function rmap = FastHessian_buildResponseMap(FastHessianData)
% FastHessian_buildResponseMap  The response layers of every octave.
%   rmap = FastHessian_buildResponseMap(FastHessianData) builds, for octave o, the layers of
%   filter size 3*(2^o*i+1), i = 1..intervals, sampled every init_sample*2^(o-1) pixels. A
%   filter size that an earlier octave has is not built again: the octaves share that layer.

[h, w] = size(FastHessianData.img);
rmap = [];
for o = 1:FastHessianData.octaves
    step = FastHessianData.init_sample * 2 ^ (o - 1);
    for i = 1:FastHessianData.intervals
        filter = 3 * (2 ^ o * i + 1);
        if isempty(rmap) || ~any([rmap.filter] == filter)
            rl = FastHessian_ResponseLayer(floor(w / step), floor(h / step), step, filter);
            rl = FastHessian_buildResponseLayer(rl, FastHessianData);
            if isempty(rmap)
                rmap = rl;
            else
                rmap(end + 1) = rl;
            end
        end
    end
end
end
